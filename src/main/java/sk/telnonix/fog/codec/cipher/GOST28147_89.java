package sk.telnonix.fog.codec.cipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithSBox;

/**
 * GOST 28147-89 block cipher (BouncyCastle engine) in CBC mode over binary strings of '0'/'1',
 * 8 bits per byte. The key is the SHA-256 hash of the password; encryption pads with NUL bytes
 * to whole 64-bit blocks and puts a random 64-bit IV in front of the ciphertext.
 */
public class GOST28147_89 {

    private static final String TAG = "GOST28147_89";
    /**
     * GOST works on 64-bit blocks, and the IV is one block as well.
     */
    private static final int BLOCK_SIZE = 8;
    /**
     * Shared, so that each encryption draws a fresh IV and equal plain texts give different
     * outputs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public enum Cryptation {
        ENCRYPT, DECRYPT
    }

    private String plainText = "";
    private char[] heslo = new char[0];
    /**
     * Encryption and decryption must use the same S-box, or decryption yields garbage.
     */
    private byte[] sBox = GOST28147Engine.getSBox("E-A");

    /**
     * @param sBoxName name of a BouncyCastle S-box, e.g. "E-A", "D-A" or "Default"
     * @throws IllegalArgumentException for an unknown S-box name
     */
    public void setSBox(String sBoxName) throws IllegalArgumentException {
        this.sBox = GOST28147Engine.getSBox(sBoxName);
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setHeslo(char[] heslo) {
        // Keeps the caller's array itself, so changing it later changes the key of later calls.
        this.heslo = heslo;
    }

    /**
     * @return the UTF-8 bytes of the plain text as '0'/'1' text, 8 bits per byte
     */
    public String getPlainTextBinary() {
        return toBinary(plainText.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @param binary input as '0'/'1' text; for DECRYPT the IV followed by the ciphertext
     * @param mode   ENCRYPT or DECRYPT
     * @return output as '0'/'1' text; decrypted text keeps its NUL padding
     */
    public String gostAlgorithm(String binary, Cryptation mode) {
        // Bits past the last whole byte are dropped, and a char other than '0' or '1' throws
        // NumberFormatException.
        byte[] in = fromBinary(binary);
        // A new cipher for each call, so no CBC chaining state carries over between calls.
        BlockCipher cipher = CBCBlockCipher.newInstance(new GOST28147Engine());
        byte[] iv = new byte[BLOCK_SIZE];
        byte[] data;
        if (mode == Cryptation.ENCRYPT) {
            RANDOM.nextBytes(iv);
            // Rounds up to whole blocks: 13 bytes give 16, the last 3 of them NUL. An empty input
            // gives no block, only the IV.
            data = new byte[(in.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE];
            System.arraycopy(in, 0, data, 0, in.length);
        } else {
            // The first block is the IV, so an input under 8 bytes throws here.
            System.arraycopy(in, 0, iv, 0, BLOCK_SIZE);
            // The rest must be whole blocks, or processBlock throws for the last partial one.
            data = new byte[in.length - BLOCK_SIZE];
            System.arraycopy(in, BLOCK_SIZE, data, 0, data.length);
        }
        // SHA-256 gives 32 bytes, the 256-bit key GOST needs.
        cipher.init(mode == Cryptation.ENCRYPT,
                new ParametersWithIV(new ParametersWithSBox(new KeyParameter(key()), sBox), iv));
        byte[] out = new byte[data.length];
        for (int ii = 0; ii < data.length; ii += BLOCK_SIZE) {
            cipher.processBlock(data, ii, out, ii);
        }
        // Encrypted output is one block longer than the padded input: 13 bytes give 64 + 128 = 192
        // bits.
        return mode == Cryptation.ENCRYPT ? toBinary(iv) + toBinary(out) : toBinary(out);
    }

    private byte[] key() {
        try {
            // UTF-8, so the key does not depend on the platform's default charset.
            return MessageDigest.getInstance("SHA-256")
                    .digest(new String(heslo).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static String toBinary(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            // A byte of 5 gives "101", and the append below adds the missing 5 zeros: "00000101".
            String bits = Integer.toBinaryString(b & 0xFF);
            sb.append("00000000", bits.length(), 8).append(bits);
        }
        return sb.toString();
    }

    private static byte[] fromBinary(String binary) {
        byte[] bytes = new byte[binary.length() / 8];
        for (int ii = 0; ii < bytes.length; ii++) {
            bytes[ii] = (byte) Integer.parseInt(binary.substring(ii * 8, ii * 8 + 8), 2);
        }
        return bytes;
    }
}
