/*
 * Runs a password-based AES-GCM round trip. A random salt and Argon2id turn a shared password into
 * a 256-bit key, and a random 12-byte IV encrypts a UTF-8 message. The receiving side re-derives
 * the identical key from the same password, salt and Argon2 settings, and decrypts with the same
 * IV. Derived keys and the password byte copy are zeroed after use.
 */
package sk.telnonix.fog.codec.cipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.params.Argon2Parameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * AES-GCM with a key derived from a password by Argon2.
 */
public class PqcArgon2PasswordAesGcm {

    private final static String SHARED_PASSWORD = "MyCustomSharedPassword";

    /**
     * Memory cost in kilobytes; with 3 iterations and 1 lane, each derivation fills 65536 KB.
     */
    private final static int ARGON2_MEMORY_KB = 64 * 1024; // 65536 KB = 64 MB
    private final static int ARGON2_ITERATIONS = 3;        // n pasov
    private final static int ARGON2_PARALLELISM = 1;       // 1 thread
    private final static int AES_KEY_BYTES = 32;           // 256 bits
    private final static int IV_BYTES = 12;                // GCM recommended IV
    private final static int GCM_TAG_BITS = 128;           // authentication tag size
    private final static int AES_KEY_BITS = 256;

    public static void main(String[] args) throws Exception {
        // Registers BouncyCastle so the "BC" provider name used for both ciphers resolves.
        Security.addProvider(new BouncyCastleProvider());

        // 1) Salt for Argon2
        byte[] salt = new byte[16]; // stačí 16 bytov
        // The salt must reach the receiver unchanged; a different salt yields a different key and
        // decryption fails.
        new SecureRandom().nextBytes(salt);

        // 2) Derive AES key using Argon2id
        byte[] aesKey = deriveKeyWithArgon2(
                SHARED_PASSWORD.toCharArray(),
                salt,
                ARGON2_ITERATIONS,
                ARGON2_MEMORY_KB,
                ARGON2_PARALLELISM,
                AES_KEY_BYTES
        );

        // 3) Generate AES-GCM IV
        byte[] iv = new byte[IV_BYTES];
        // A fresh IV is needed for each encryption under the same key; it is sent alongside the
        // ciphertext.
        new SecureRandom().nextBytes(iv);

        // 4) Encrypt using AES-GCM
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "BC");
        SecretKey key = new SecretKeySpec(aesKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));

        // GCM appends a 16-byte tag (128 bits), so the ciphertext is the UTF-8 length plus 16
        // bytes.
        byte[] ciphertext = cipher.doFinal(
                "Hello - ľščťžýáôň this message encrypted with Argon2-derived key!"
                        .getBytes(StandardCharsets.UTF_8)
        );

        System.out.println("Text to encrypt:       Hello - ľščťžýáôň this message encrypted with Argon2-derived key!");
        System.out.println("Salt:       " + bytesHex(salt));
        System.out.println("IV:         " + bytesHex(iv));
        System.out.println("Ciphertext: " + bytesHex(ciphertext));

        // 5) Decrypt
        // receiver derives same key
        byte[] aesKey2 = deriveKeyWithArgon2(
                SHARED_PASSWORD.toCharArray(),
                salt,
                ARGON2_ITERATIONS,
                ARGON2_MEMORY_KB,
                ARGON2_PARALLELISM,
                AES_KEY_BYTES
        );

        // Decryption needs the same key, IV and tag length as encryption.
        Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding", "BC");
        SecretKey key2 = new SecretKeySpec(aesKey2, "AES");
        cipher2.init(Cipher.DECRYPT_MODE, key2, new GCMParameterSpec(GCM_TAG_BITS, iv));

        // doFinal checks the tag first and throws AEADBadTagException if the key, IV or ciphertext
        // differ.
        byte[] decrypted = cipher2.doFinal(ciphertext);
        System.out.println("Decrypted:  " + new String(decrypted, StandardCharsets.UTF_8));

        // cleanup
        Arrays.fill(aesKey, (byte) 0);
        Arrays.fill(aesKey2, (byte) 0);
    }

    /**
     * Derive a key using Argon2id
     */
    private static byte[] deriveKeyWithArgon2(char[] password, byte[] salt, int iterations,
                                              int memoryKB, int parallelism, int outputLengthBytes) {
        Argon2Parameters params = new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                .withSalt(salt)
                .withIterations(iterations)
                .withMemoryAsKB(memoryKB)
                .withParallelism(parallelism)
                .build();

        Argon2BytesGenerator generator = new Argon2BytesGenerator();
        generator.init(params);

        byte[] out = new byte[outputLengthBytes];
        // The password is encoded as UTF-8, so non-ASCII characters produce more than one byte
        // each.
        byte[] pw = new String(password).getBytes(StandardCharsets.UTF_8);
        try {
            generator.generateBytes(pw, out, 0, out.length);
        } finally {
            // The temporary byte copy is wiped even if generation throws.
            Arrays.fill(pw, (byte) 0);
        }
        return out;
    }

    // helper
    private static String bytesHex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        // Formatter treats a negative byte as unsigned, so (byte) -1 becomes "ff"; each byte
        // yields exactly two characters.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
