/*
 * Encrypts a fixed UTF-8 string with AES-128-GCM through BouncyCastle's lightweight
 * GCMBlockCipher, then decrypts it again. encrypt and decrypt each derive the same key separately:
 * they hash the password with SHA-512 and keep the first 16 bytes. Both use the same 12-byte nonce
 * and a 128-bit tag. The only state they share is the static ciphertextShared Base64 string, which
 * encrypt writes and decrypt reads, so encrypt must run first, as main does.
 */
package sk.telnonix.fog.codec.cipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class PqcPasswordGcm {
    public static void main(String[] args) throws Exception {
        PqcPasswordGcm.encrypt();
        PqcPasswordGcm.decrypt();
    }

    static String password = "MyCustomPasswordBumBac125478962323";
    /**
     * Stays null until encrypt runs; holds the Base64 of the ciphertext followed by the tag.
     */
    static String ciphertextShared;

    static void encrypt() throws Exception {
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        byte[] bytes = sha512.digest(password.getBytes(StandardCharsets.UTF_8));
        final int keySizeBytes = 128 / 8;
        byte[] keyBytes = new byte[keySizeBytes]; // 16-byte key for AES-128
        // Only the first 16 of the 64 digest bytes are kept, giving an AES-128 key.
        System.arraycopy(bytes, 0, keyBytes, 0, keySizeBytes);

        GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
        // Fixed 96-bit nonce
        byte[] iv = "123456789012".getBytes(StandardCharsets.UTF_8); // 12-byte IV example
        // The 128 here is the tag length in bits, not the key size.
        AEADParameters params = new AEADParameters(new KeyParameter(keyBytes), 128, iv);
        cipher.init(true, params); // true for encryption

        String plaintextStr = "A tie vrabce z toho tŕnia štrnk-brnk do druhého tŕnia.";
        byte[] plaintextBytes = plaintextStr.getBytes(StandardCharsets.UTF_8);
        // In encryption mode getOutputSize includes the 16 tag bytes, so output holds ciphertext
        // and tag together.
        byte[] output = new byte[cipher.getOutputSize(plaintextBytes.length)];
        int outOff = cipher.processBytes(plaintextBytes, 0, plaintextBytes.length, output, 0);
        // doFinal writes whatever processBytes held back, plus the tag, starting at outOff.
        cipher.doFinal(output, outOff);
        ciphertextShared=Base64.builder().get().encodeAsString(output);
        System.out.println("ciphertextShared: "+ciphertextShared);
    }

    static void decrypt() throws Exception {
        MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
        byte[] bytes = sha512.digest(password.getBytes(StandardCharsets.UTF_8));

        byte[] ciphertext = Base64.builder().get().decode(ciphertextShared);
        final int keySizeBytes = 128 / 8;
        byte[] keyBytes = new byte[keySizeBytes]; // 16-byte key for AES-128
        System.arraycopy(bytes, 0, keyBytes, 0, keySizeBytes);

        GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
        // Fixed 96-bit nonce
        byte[] iv = "123456789012".getBytes(StandardCharsets.UTF_8); // 12-byte IV example
        AEADParameters params = new AEADParameters(new KeyParameter(keyBytes), 128, iv);
        System.out.println("decrypt, cipher.init");
        cipher.init(false, params); // false for decryption
        System.out.println("decrypt, cipher.inited");

        // In decryption mode getOutputSize subtracts the 16 tag bytes, so output is sized to the
        // plaintext alone.
        byte[] output = new byte[cipher.getOutputSize(ciphertext.length)];
        int outOff = cipher.processBytes(ciphertext, 0, ciphertext.length, output, 0);
        // The cipher may still be holding back the trailing bytes at this point, so this print can
        // show incomplete text; it also uses the platform default charset.
        System.out.println("decrypt, cipher.processed, decrypted: " + new String(output));
        // doFinal checks the tag and throws InvalidCipherTextException on a mismatch, so the
        // plaintext can be relied on only after this returns.
        cipher.doFinal(output, outOff);

        System.out.println("Decrypted: " + new String(output, StandardCharsets.UTF_8));
    }
}
