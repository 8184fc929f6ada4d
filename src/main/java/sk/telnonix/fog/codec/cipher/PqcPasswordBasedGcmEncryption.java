/*
 * Encrypts a fixed UTF-8 string with AES-256 in GCM mode and then decrypts it again, all through
 * the BouncyCastle JCA provider. main registers that provider if needed and gets a key from
 * deriveKey, which runs PBKDF2-HMAC-SHA512 over a password and salt. It then encrypts with a
 * random 12-byte nonce and decrypts with the same key and parameter spec. Both texts and the raw
 * ciphertext bytes are printed.
 */
package sk.telnonix.fog.codec.cipher;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class PqcPasswordBasedGcmEncryption {
    private static final String TAG = "PqcPasswordBasedGcmEncryption";
    private static final int ITERATIONS = 65536;      // PBKDF2 iteration count
    private static final int KEY_SIZE = 256;          // AES-256
    private static final int IV_SIZE = 12;            // GCM nonce length in bytes
    /**
     * With a 128-bit tag, doFinal appends 16 tag bytes, so ciphertext length is plaintext length
     * plus 16.
     */
    private static final int TAG_LENGTH = 128;        // GCM authentication tag length in bits

    public static void main(String[] args) throws Exception {
        // Register BouncyCastle provider
        if (Security.getProvider("BC") == null) {
            // Adding the provider only when "BC" is absent avoids a second registration; every
            // getInstance call below names "BC" and would throw NoSuchProviderException without
            // it.
            Security.addProvider(new BouncyCastleProvider());
        }

        // Fixed salt for key derivation
        byte[] salt ="fixedSalt123456".getBytes(StandardCharsets.UTF_8);


        // Derive AES key from password
        SecretKey key = deriveKey("MyCustomSharedSecret".toCharArray(), salt);

        // Generate random IV (Initialization Vector)
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);

        // Encrypt plaintext
        Cipher encryptCipher = Cipher.getInstance("AES/GCM/NoPadding", "BC");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(TAG_LENGTH, iv);
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec);
        byte[] plainText = "Hello Post-Quantum World!".getBytes(StandardCharsets.UTF_8);
        // The 25-byte plaintext becomes 25 + 16 = 41 bytes, the encrypted bytes followed by the
        // tag.
        byte[] cipherText = encryptCipher.doFinal(plainText);

        // Decrypt ciphertext
        Cipher decryptCipher = Cipher.getInstance("AES/GCM/NoPadding", "BC");
        // Reusing gcmSpec gives decryption the same nonce and tag length; doFinal checks the tag
        // and throws AEADBadTagException if key, nonce or ciphertext differ.
        decryptCipher.init(Cipher.DECRYPT_MODE, key, gcmSpec);
        byte[] decryptedText = decryptCipher.doFinal(cipherText);

        // Output
        System.out.println("Original:   " + new String(plainText, StandardCharsets.UTF_8));
        System.out.println("Decrypted:  " + new String(decryptedText, StandardCharsets.UTF_8));
        System.out.println("Ciphertext: " + Arrays.toString(cipherText));
    }

    private static SecretKey deriveKey(char[] password, byte[] salt) throws Exception {
        // KEY_SIZE is in bits, so PBKDF2 produces 256 / 8 = 32 key bytes.
        PBEKeySpec spec = new PBEKeySpec(password, salt, ITERATIONS, KEY_SIZE);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512", "BC");
        byte[] keyBytes = factory.generateSecret(spec).getEncoded();
        // Wrapping the derived bytes with algorithm "AES" lets Cipher accept them as an AES key.
        return new SecretKeySpec(keyBytes, "AES");
    }
}
