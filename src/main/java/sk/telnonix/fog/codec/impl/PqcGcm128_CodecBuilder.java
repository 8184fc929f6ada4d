/*
 * Encrypts and decrypts text with AES-GCM through BouncyCastle's lightweight API, with the key
 * taken from the first 16 bytes of the password's SHA-512 digest. encrypt draws a fresh 29-digit
 * nonce and uses its UTF-8 bytes as the GCM nonce. It returns the Base64 ciphertext and the Base64
 * nonce joined by DELIM. decrypt splits on DELIM, Base64-decodes both pieces and rebuilds the same
 * key and nonce. Both methods log and return an empty string on any failure, and asFogCodecModel
 * describes the codec, which takes no configuration, for persistence.
 */
package sk.telnonix.fog.codec.impl;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import sk.telnonix.fog.codec.Codec;
import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

import sk.telnonix.fog.utils.TextUtils;

/**
 * AES-GCM codec; the key is the first 16 bytes of the SHA-512 hash of the password,
 * the nonce travels with the ciphertext after the delimiter.
 */
@Codec(name = PqcGcm128_CodecBuilder.CODEC_NAME)
public class PqcGcm128_CodecBuilder  implements ICodec, ICodecModelBuilder {
    private static final String TAG = "PqcGcm128_CodecBuilder";

    public static final String CODEC_NAME = "PqcGcm128";
    /**
     * Standard Base64 output never contains '&', so this separator cannot appear inside either
     * encoded piece.
     */
    private static final String DELIM = "&&";
    // 29 random digits, the first not 0: about 96 bits, so random nonces do not repeat
    private static final int NONCE_DIGITS = 29;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Builds the nonce as ASCII digits: the first is '1' plus 0..8, so 1..9, and the rest are '0'
     * plus 0..9; for example nextInt(9)=4 gives a leading '5'.
     */
    private static String randomNonceDigits() {
        StringBuilder sb = new StringBuilder(NONCE_DIGITS);
        sb.append((char) ('1' + RANDOM.nextInt(9)));
        for (int i = 1; i < NONCE_DIGITS; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    @Override
    public String getName() {
        return CODEC_NAME;
    }

    @Override
    public String getClassName() {
        return getClass().getName();
    }

    @Override
    public String encrypt(String toEncrypt, char[] psw) {
        // Registers the BouncyCastle JCA provider once per process if nothing is registered under
        // the name "BC"; decrypt repeats the check, so either method may be called first.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] hash = md.digest(new String(psw).getBytes(StandardCharsets.UTF_8));
            // AES-128 key: only bytes 0..15 of the 64-byte digest are used, and decrypt must
            // derive the key the same way for the tag to verify.
            byte[] key = new byte[16];
            System.arraycopy(hash, 0, key, 0, 16);

            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            String nonceDigits = randomNonceDigits();
            String encodedNonce = Base64.builder().get().encodeAsString(nonceDigits.getBytes());

            // The 29 digit characters become a 29-byte nonce; GCM accepts nonces other than 12
            // bytes by hashing them, and decrypt must rebuild exactly these bytes from the Base64
            // part.
            byte[] nonce = nonceDigits.getBytes(StandardCharsets.UTF_8) ;
            // use the sequence to determine the nonce
            cipher.init(true, new AEADParameters(new KeyParameter(key), 128, nonce));
            byte[] plaintext = toEncrypt.getBytes(StandardCharsets.UTF_8);
            // With a 128-bit tag the output is the plaintext length plus 16 bytes; for example a
            // 5-byte message gets a 21-byte buffer holding the ciphertext followed by the tag.
            byte[] ciphertext = new byte[cipher.getOutputSize(plaintext.length)];
            int len = cipher.processBytes(plaintext, 0, plaintext.length, ciphertext, 0);
            // doFinal writes any remaining bytes after the len bytes that processBytes already
            // wrote, then appends the tag.
            cipher.doFinal(ciphertext, len);

            String result = Base64.builder().get().encodeAsString(ciphertext);
            return TextUtils.addStringWithDelimiter(DELIM, result, encodedNonce);
        }catch (Exception e){
            Log.e(TAG, "encrypt, error: " + e.getMessage());
            // Any failure yields an empty string instead of an exception, so callers only ever see
            // a string result.
            return "";
        }
    }

    @Override
    public String decrypt(String toDecrypt, char[] psw) throws SecurityException {
        // Expects the ciphertext in part 0 and the nonce in part 1, the layout that encrypt
        // produces.
        String[] parts = TextUtils.delimString(toDecrypt, DELIM);
        if(parts==null || parts.length==0){
            Log.w(TAG, "decrypt, encryptedText empty?");
            return "";
        }

        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }

        byte[][] items = new byte[parts.length][];
        for(int i=0; i<parts.length; i++){
            items[i] = Base64.builder().get().decode(parts[i]);
        }
        byte[] encrypted = items[0];
        // Without a nonce part the nonce is empty, which the GCM init rejects, so decryption ends
        // in the catch and returns an empty string.
        String nonceDigits = parts.length>1 ? new String(items[1]) : "";

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] hash = md.digest(new String(psw).getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(hash, 0, key, 0, 16);

            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            byte[] nonce = nonceDigits.getBytes(StandardCharsets.UTF_8) ;
            cipher.init(false, new AEADParameters(new KeyParameter(key), 128, nonce));
            // In decrypt mode the output size is the input length minus the 16-byte tag; for
            // example 21 bytes in gives 5 bytes out.
            byte[] plaintext = new byte[cipher.getOutputSize(encrypted.length)];
            int len = cipher.processBytes(encrypted, 0, encrypted.length, plaintext, 0);
            // doFinal checks the tag, so a wrong password, altered ciphertext or wrong nonce
            // throws here and the method returns an empty string.
            cipher.doFinal(plaintext, len);
            return new String(plaintext);
        }catch (Exception e){
            Log.e(TAG, "decrypt, error: " + e.getMessage());
            return "";
        }
    }

    @Override
    public FogCodecPersistenceModel asFogCodecModel() {
        // Persistence descriptor: name, class name and type come from this codec, and the
        // parameter is empty because config accepts nothing.
        FogCodecPersistenceModel model = new FogCodecPersistenceModel();
        model.setClassname(getClassName());
        model.setName(getName());
        model.setCodecId(-1L);
        model.setHereDefined(0);
        model.setType(getType().toString());
        model.setParameter("");
        return model;
    }

    @Override
    public CodecTypes getType() {
        return CodecTypes.ENC;
    }

    @Override
    public String getParameter() {
        return "";
    }

    @Override
    public boolean config(Object parameter) {
        // Always reports false, because the codec has no settings to apply.
        return false;
    }

    @Override
    public Object getConfigDescription() {
        return null;
    }
}
