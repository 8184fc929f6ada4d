/*
 * Checks that each cipher and visualiser gives back its input after a round trip, and that
 * decryption depends on the right password. Each cipher is built directly, configured with a param
 * model where it needs one, then used to encrypt and decrypt. The queue test instead checks that a
 * queue keeps each param model as JSON in its persisted form.
 */
package sk.telnonix.fog.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;

import sk.telnonix.fog.codec.cipher.GOST28147_89;
import sk.telnonix.fog.codec.cipher.PqcAsymKyber1024;
import sk.telnonix.fog.codec.impl.Base64VisualiserBuilder;
import sk.telnonix.fog.codec.impl.DefaultTripleDESCodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHMD5AND256BIT_AESCodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHSHA256AND256BIT_AESCodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHSHAAND_TWOFISHCodecBuilder;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.codec.impl.model.BcPBECodecBuilderParamModel;
import sk.telnonix.fog.codec.impl.model.DefaultTripleDESCodecParamModel;
import sk.telnonix.fog.codec.queue.impl.DefaultDecTripleQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHAAND_TWOFISHQueueBuilder;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * Cipher and visualiser round trips: GOST 28147-89 on its binary-string contract, the jasypt
 * codecs, the Base64 visualiser, the Kyber session cipher, and a queue's kept configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class CipherRoundTripTest {

    @Test
    public void gostDecryptsWithItsPasswordOnly() {
        GOST28147_89 gost = new GOST28147_89();
        gost.setPlainText("Tajná správa 1");
        gost.setHeslo("heslo".toCharArray());
        String plain = gost.getPlainTextBinary();
        // GOST works on strings of '0' and '1' characters, so the cipher text length is a whole
        // number of 64-bit blocks.
        String encrypted = gost.gostAlgorithm(plain, GOST28147_89.Cryptation.ENCRYPT);
        assertEquals(0, encrypted.length() % 64);

        String decrypted = gost.gostAlgorithm(encrypted, GOST28147_89.Cryptation.DECRYPT);
        // the rest is the NUL padding up to a whole 64-bit block
        assertEquals(plain, decrypted.substring(0, plain.length()));
        // The tail after the plain bits must contain only zeros; an empty tail also matches.
        assertTrue(decrypted.substring(plain.length()).matches("0*"));

        // The same cipher text decrypted with another password must give a different output than
        // the correct decryption.
        gost.setHeslo("zle heslo".toCharArray());
        assertNotEquals(decrypted, gost.gostAlgorithm(encrypted, GOST28147_89.Cryptation.DECRYPT));
    }

    @Test(expected = IllegalArgumentException.class)
    public void gostRefusesUnknownSBox() {
        // The cipher's own name is not an accepted S-box name, so setSBox must throw.
        new GOST28147_89().setSBox("GOST28147_89");
    }

    @Test
    public void jasyptCodecsConfigureAndServeMoreThanOneCall() {
        char[] psw = "heslo".toCharArray();
        char[] other = "iné heslo".toCharArray();
        for (BcPBECodecBuilder codec : new BcPBECodecBuilder[]{new PBE_WITHMD5AND256BIT_AESCodecBuilder(),
                new PBE_WITHSHA256AND256BIT_AESCodecBuilder(), new PBE_WITHSHAAND_TWOFISHCodecBuilder()}) {
            // config returns true on success; the codec name serves as the assertion message, so a
            // failure shows which codec broke.
            assertTrue(codec.getName(), codec.config(new BcPBECodecBuilderParamModel(codec.getName(), "soľ")));
            assertTwoCallsRoundTrip(codec, psw, other);
        }
        DefaultTripleDESCodecBuilder tripleDes = new DefaultTripleDESCodecBuilder();
        assertTrue(tripleDes.config(new DefaultTripleDESCodecParamModel()));
        assertTwoCallsRoundTrip(tripleDes, psw, other);
    }

    /**
     * Both encryptions run before both decryptions, with different passwords, so any state left by
     * the second call would break decrypting the first.
     */
    private static void assertTwoCallsRoundTrip(ICodec codec, char[] psw, char[] other) {
        String first = codec.encrypt("prvá správa", psw);
        String second = codec.encrypt("druhá správa", other);
        assertEquals(codec.getName(), "prvá správa", codec.decrypt(first, psw));
        assertEquals(codec.getName(), "druhá správa", codec.decrypt(second, other));
    }

    @Test
    public void base64IoVisualiserKeepsCipherBytes() throws Exception {
        // Base64 of bytes that are not UTF-8, as a cipher gives them
        String cipherText = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xC3, 0x28, (byte) 0xFF, 0, (byte) 0x80, 0x7F});
        Base64VisualiserBuilder visualiser = new Base64VisualiserBuilder();
        visualiser.config(new Base64VisualiserParamModel(true));
        // The visualised form must turn back into the very same Base64 string, so no byte may be
        // lost to a text conversion.
        assertEquals(cipherText, visualiser.devisualise(visualiser.visualise(cipherText)));
    }

    @Test
    public void kyberSessionCipherHidesRepeatedBlocks() throws Exception {
        // A fixed 32-byte session key, so only the cipher's own randomness can make two
        // encryptions differ.
        byte[] sessionKey = new byte[32];
        Arrays.fill(sessionKey, (byte) 7);
        String twoEqualBlocks = "sixteen bytes !!sixteen bytes !!";
        String encrypted = PqcAsymKyber1024.encrypt(twoEqualBlocks, sessionKey);
        // The same text encrypted twice with the same key must give different results, and each
        // result must still decrypt.
        assertNotEquals(encrypted, PqcAsymKyber1024.encrypt(twoEqualBlocks, sessionKey));
        assertEquals(twoEqualBlocks, PqcAsymKyber1024.decrypt(encrypted, sessionKey));
    }

    @Test
    public void queueKeepsItsConfiguration() throws Exception {
        DefaultTripleDESCodecParamModel cipherParam = new DefaultTripleDESCodecParamModel();
        cipherParam.setPoolOfDigestersSize(2);
        Base64VisualiserParamModel visualiserParam = new Base64VisualiserParamModel(false);
        visualiserParam.setMaxWordLength(5);
        DefaultDecTripleQueueBuilder queue = new DefaultDecTripleQueueBuilder();
        queue.config(Arrays.asList(cipherParam, visualiserParam));
        FogQueuePersistenceModel model = queue.asFogQueueModel();
        // Only the part after "::" is checked, and it must equal the JSON of the param model given
        // to config; the prefix is not tested.
        assertTrue(model.getCipherParam().endsWith("::" + JsonUtils.serializeToJson(cipherParam)));
        assertTrue(model.getVisualiserParam().endsWith("::" + JsonUtils.serializeToJson(visualiserParam)));

        BcPBECodecBuilderParamModel pbeParam = new BcPBECodecBuilderParamModel(PBE_WITHSHAAND_TWOFISHCodecBuilder.CODEC_NAME, "soľ");
        PBE_WITHSHAAND_TWOFISHQueueBuilder twofish = new PBE_WITHSHAAND_TWOFISHQueueBuilder();
        // The same visualiser param model is reused with the Twofish queue; only its cipher param
        // is checked here.
        twofish.config(Arrays.asList(pbeParam, visualiserParam));
        assertTrue(twofish.asFogQueueModel().getCipherParam().endsWith("::" + JsonUtils.serializeToJson(pbeParam)));
    }
}
