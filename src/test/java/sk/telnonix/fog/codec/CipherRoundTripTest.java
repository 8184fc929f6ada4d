package sk.telnonix.fog.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.telnonix.fog.codec.cipher.GOST28147_89;

/**
 * GOST 28147-89 cipher round trip on its binary-string contract.
 */
public class CipherRoundTripTest {

    @Test
    public void gostDecryptsWithItsPasswordOnly() {
        GOST28147_89 gost = new GOST28147_89();
        gost.setPlainText("Tajná správa 1");
        gost.setHeslo("heslo".toCharArray());
        String plain = gost.getPlainTextBinary();
        String encrypted = gost.gostAlgorithm(plain, GOST28147_89.Cryptation.ENCRYPT);
        assertEquals(0, encrypted.length() % 64);

        String decrypted = gost.gostAlgorithm(encrypted, GOST28147_89.Cryptation.DECRYPT);
        // the rest is the NUL padding up to a whole 64-bit block
        assertEquals(plain, decrypted.substring(0, plain.length()));
        assertTrue(decrypted.substring(plain.length()).matches("0*"));

        gost.setHeslo("zle heslo".toCharArray());
        assertNotEquals(decrypted, gost.gostAlgorithm(encrypted, GOST28147_89.Cryptation.DECRYPT));
    }

    @Test(expected = IllegalArgumentException.class)
    public void gostRefusesUnknownSBox() {
        new GOST28147_89().setSBox("GOST28147_89");
    }
}
