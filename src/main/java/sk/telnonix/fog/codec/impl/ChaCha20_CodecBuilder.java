/*
 * Encrypts text with ChaCha20-Poly1305 under a key derived from a password, returning Base64, and
 * decrypts it again. Each encrypt draws a fresh random salt and nonce. It derives a 256-bit key
 * from the password and salt and stores salt and nonce in front of the sealed output. decrypt
 * splits them back off, re-derives the key and checks the Poly1305 tag. The codec keeps no state
 * between calls, and config always returns false.
 */
package sk.telnonix.fog.codec.impl;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.modes.ChaCha20Poly1305;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import sk.telnonix.fog.codec.Codec;
import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

@Codec(name = ChaCha20_CodecBuilder.CODEC_NAME)
public class ChaCha20_CodecBuilder implements ICodec, ICodecModelBuilder {

  private static final String TAG = "ChaCha20_CodecBuilder";
  public static final String CODEC_NAME = "ChaCha20";
  /**
   * SALT_SIZE and NONCE_SIZE count bytes; 12 bytes is the nonce length ChaCha20Poly1305 takes.
   */
  private static final int SALT_SIZE = 16;
  private static final int NONCE_SIZE = 12;
  /**
   * KEY_SIZE and MAC_SIZE count bits: a 32-byte key and a 16-byte tag appended to the ciphertext.
   */
  private static final int KEY_SIZE = 256;
  private static final int PBKDF2_ITERATIONS = 100000;
  private static final int MAC_SIZE = 128;

  /**
   * Runs PKCS#5 v2 with SHA-256 over the UTF-8 bytes of the password and the salt for 4096
   * iterations. The same password and salt always give the same key, which is how decrypt recovers
   * the key from the stored salt.
   */
  private static byte[] deriveKey(char[] password, byte[] salt) throws Exception {

    PBEKeySpec spec = new PBEKeySpec(password, salt, PBKDF2_ITERATIONS, KEY_SIZE);

    PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
    generator.init(new String(password).getBytes("UTF-8"), salt, 4096);
    return ((KeyParameter) generator.generateDerivedParameters(KEY_SIZE)).getKey();
  }

  @Override
  public String getName() {
    return CODEC_NAME;
  }

  @Override
  public String getClassName() {
    return this.getClass().getName();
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
  public Object getConfigDescription() {
    return null;
  }

  @Override
  public boolean config(Object configData) {
    return false;
  }

  @Override
  public String encrypt(String text, char[] pswArray) throws RuntimeException {
    try {
      // A new salt per call gives a new key even for the same password, and the random nonce keeps
      // two encryptions of the same text from matching.
      SecureRandom random = new SecureRandom();
      ChaCha20Poly1305 cipher = new ChaCha20Poly1305();

      byte[] salt = new byte[SALT_SIZE];
      random.nextBytes(salt);

      byte[] nonce = new byte[NONCE_SIZE];
      random.nextBytes(nonce);

      byte[] key = deriveKey(pswArray, salt);
      cipher.init(true, new AEADParameters(new KeyParameter(key), MAC_SIZE, nonce));

      byte[] plainBytes = text.getBytes(StandardCharsets.UTF_8);
      // getOutputSize adds the 16-byte tag, so 5 plaintext bytes need 21 bytes; doFinal writes the
      // tag after the len bytes processBytes produced.
      byte[] cipherText = new byte[cipher.getOutputSize(plainBytes.length)];
      int len = cipher.processBytes(plainBytes, 0, plainBytes.length, cipherText, 0);
      cipher.doFinal(cipherText, len);

      // output layout: salt | nonce | ciphertext with MAC
      byte[] result = new byte[SALT_SIZE + NONCE_SIZE + cipherText.length];
      System.arraycopy(salt, 0, result, 0, SALT_SIZE);
      System.arraycopy(nonce, 0, result, SALT_SIZE, NONCE_SIZE);
      System.arraycopy(cipherText, 0, result, SALT_SIZE + NONCE_SIZE, cipherText.length);

      // Continuing the example, 16 + 12 + 21 = 49 bytes encode to a 68-character Base64 string.
      return Base64.getEncoder().encodeToString(result);
    } catch (Exception e) {
      // Any failure, including key derivation, is logged and rethrown unchecked with the cause
      // attached.
      Log.e(TAG, "encrypt error: " + e.getMessage());
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  public String decrypt(String encryptedData, char[] pswArray) throws SecurityException, RuntimeException {

    // Data shorter than 28 bytes makes the cipherText size negative and throws; malformed Base64
    // throws IllegalArgumentException from the decoder.
    byte[] data = Base64.getDecoder().decode(encryptedData);
    byte[] salt = new byte[SALT_SIZE];
    byte[] nonce = new byte[NONCE_SIZE];
    byte[] cipherText = new byte[data.length - SALT_SIZE - NONCE_SIZE];
    System.arraycopy(data, 0, salt, 0, SALT_SIZE);
    System.arraycopy(data, SALT_SIZE, nonce, 0, NONCE_SIZE);
    System.arraycopy(data, SALT_SIZE + NONCE_SIZE, cipherText, 0, cipherText.length);
    byte[] key = null;
    try {
      key = deriveKey(pswArray, salt);
    } catch (Exception e) {
      Log.e(TAG, "decrypt deriveKey error: " + e.getMessage());
      throw new RuntimeException(e.getMessage(), e);
    }
    ChaCha20Poly1305 cipher = new ChaCha20Poly1305();
    cipher.init(false, new AEADParameters(new KeyParameter(key), MAC_SIZE, nonce));
    // When decrypting, getOutputSize subtracts the 16-byte tag, so the buffer holds only the
    // plaintext.
    byte[] plainBytes = new byte[cipher.getOutputSize(cipherText.length)];
    int len = cipher.processBytes(cipherText, 0, cipherText.length, plainBytes, 0);
    try {
      // doFinal checks the tag: a wrong password or an altered salt, nonce or ciphertext throws
      // InvalidCipherTextException, rethrown as RuntimeException, so no plaintext is returned.
      cipher.doFinal(plainBytes, len);
    } catch (InvalidCipherTextException e) {
      Log.e(TAG, "decrypt doFinal error: " + e.getMessage());
      throw new RuntimeException(e.getMessage(), e);
    }

    return new String(plainBytes, StandardCharsets.UTF_8);
  }

  @Override
  public FogCodecPersistenceModel asFogCodecModel() {

    // The stored model carries name, class name and ENC type, with id -1, hereDefined 0 and an
    // empty parameter.
    FogCodecPersistenceModel model = new FogCodecPersistenceModel();
    model.setClassname(this.getClassName());
    model.setName(this.getName());
    model.setCodecId(-1L);
    model.setHereDefined(0);
    model.setType(this.getType().toString());
    model.setParameter("");

    return model;
  }
}
