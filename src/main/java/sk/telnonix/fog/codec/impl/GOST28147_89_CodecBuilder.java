/*
 * Adapts the GOST28147_89 cipher class to the codec interface. One cipher instance lives as long
 * as the builder, and config may replace its S-box. encrypt hands the cipher the plain text and
 * password and runs gostAlgorithm on the binary form of the text. decrypt runs gostAlgorithm in
 * DECRYPT mode and turns the resulting string of bits into UTF-8 text. Both directions set state
 * on the shared cipher before running it, so one builder serves one call at a time.
 */
package sk.telnonix.fog.codec.impl;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import sk.telnonix.fog.codec.Codec;
import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.codec.cipher.GOST28147_89;
import sk.telnonix.fog.codec.impl.model.GOST28147_89ParamModel;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

@Codec(name = GOST28147_89_CodecBuilder.CODEC_NAME)
public class GOST28147_89_CodecBuilder implements ICodec, ICodecModelBuilder {

  private static final String TAG = "GOST28147_89_CodecBuilder";

  public static final String CODEC_NAME = "GOST28147_89";

  private GOST28147_89 cipher;

  public GOST28147_89_CodecBuilder() {
    cipher = new GOST28147_89();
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
  public boolean config(Object data) {

    boolean res = false;

    if (data instanceof GOST28147_89ParamModel) {

      try {
        // An S-box the cipher rejects with IllegalArgumentException makes config return false; any
        // other data type also returns false.
        cipher.setSBox(((GOST28147_89ParamModel) data).getSbox());
      } catch (IllegalArgumentException iae) {
        Log.e(TAG, "config, error: " + iae.getMessage());
        return res;
      }

      res = true;
      Log.d(TAG,"config data used");

    } else {
      Log.d(TAG, "config no relevant data");
    }

    return res;
  }

  @Override
  public Object getConfigDescription() {
    return new GOST28147_89ParamModel();
  }

  @Override
  public String encrypt(String plaintxt, char[] psw) {

    Log.d(TAG, "encrypt entered");

    cipher.setPlainText(plaintxt);
    // setHeslo is called on every encrypt and decrypt, so each call runs with the password passed
    // to it.
    cipher.setHeslo(psw);

    Log.d(TAG, "encrypt psw set");

    String binPlainText = cipher.getPlainTextBinary();

    Log.d(TAG, "encrypt plain text binary");

    return cipher.gostAlgorithm(binPlainText, GOST28147_89.Cryptation.ENCRYPT);
  }

  @Override
  public String decrypt(String encrypted, char[] dpsw) throws SecurityException {

    cipher.setHeslo(dpsw);
    // The DECRYPT result is a string of bits, which bytesFromBinary cuts into 8-bit values.
    List<Character> list = bytesFromBinary(
      cipher.gostAlgorithm(encrypted, GOST28147_89.Cryptation.DECRYPT));
    byte[] bytes = new byte[list.size()];
    // Each char holds a value 0 to 255, so narrowing to byte keeps the bit pattern; e.g. 200
    // becomes byte -56 (0xC8).
    IntStream.range(0, list.size()).forEach(ii -> bytes[ii] = (byte) (char) list.get(ii));
    // trim drops leading and trailing characters up to U+0020, which includes zero bytes at either
    // end as well as spaces.
    return new String(bytes, StandardCharsets.UTF_8).trim();
  }

  @Override
  public FogCodecPersistenceModel asFogCodecModel() {

    FogCodecPersistenceModel data = new FogCodecPersistenceModel();
    data.setClassname(this.getClassName());
    data.setName(this.getName());
    data.setCodecId(-1L);
    data.setHereDefined(0);
    data.setType(this.getType().toString());
    data.setParameter("");
    return data;
  }

  /**
   * Reads each 8-character group as a base-2 number, e.g. "01000001" gives 65. A length that is
   * not a multiple of 8 makes the last substring run past the end and throw
   * StringIndexOutOfBoundsException. Characters other than 0 or 1 throw NumberFormatException.
   */
  private static List<Character> bytesFromBinary(String binaryText) {
    List<Character> bytes = new ArrayList<>();
    List<String> hexes = new ArrayList<>();

    for (int ii = 0; ii < binaryText.length(); ii += 8) {
      char byteChar;
      String byteString = binaryText.substring(ii, ii + 8);
      byteChar = (char) Integer.parseInt(byteString, 2);
      bytes.add(byteChar);
      String hexString = String.format("%2s", Integer.toHexString(byteChar)).replace(" ", "0");
      hexes.add(hexString);
    }
    return bytes;
  }
}
