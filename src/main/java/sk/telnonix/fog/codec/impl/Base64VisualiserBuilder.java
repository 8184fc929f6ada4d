/*
 * Turns text into a spaced-out Base64 string drawn with a configurable encode table, and turns it
 * back. visualise starts from the UTF-8 bytes of the text or, when base64Io is set, from the bytes
 * of a standard Base64 input. It encodes them with paramModel's table and cuts the result into
 * random-length words, with every digit set apart by spaces. devisualise strips all whitespace,
 * decodes with the same table and returns UTF-8 text or standard Base64. Both directions read the
 * shared paramModel, so a round trip needs the same table and base64Io flag on each side.
 */
package sk.telnonix.fog.codec.impl;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.binary.Base64;

import sk.telnonix.fog.codec.Codec;
import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

@Codec(name = Base64VisualiserBuilder.CODEC_NAME)
public class Base64VisualiserBuilder implements IVisualiser, ICodecModelBuilder {

  private static final String TAG = "Base64VisualiserBuilder";
  public static final String CODEC_NAME = "Base64Vis";

  /**
   * Starts as a default model from the constructor and is replaced by config; visualise,
   * devisualise and createWords all read it.
   */
  private Base64VisualiserParamModel paramModel;

  public Base64VisualiserBuilder() {
    this.paramModel = new Base64VisualiserParamModel();
  }

  @Override
  public String getName() {
    return CODEC_NAME;
  }

  @Override
  public boolean config(Object configData) {

    // A null argument passes this check but falls through to return false below, keeping the
    // current model; a wrong type also returns false.
    if (configData != null && !(configData instanceof Base64VisualiserParamModel)) {
      Log.d(TAG, "Data must be Base64VisualiserParamModel, but is: " + configData.getClass().getName());
      return false;
    }

    if (configData != null) {
      paramModel = (Base64VisualiserParamModel) configData;
      return true;
    }

    return false;
  }

  @Override
  public Object getConfigDescription() {

    // A fresh default model that callers can fill in and pass back to config.
    return new Base64VisualiserParamModel();
  }

  @Override
  public String visualise(String text) throws Exception {

    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    // With base64Io the input is read as standard Base64, and its decoded bytes replace the UTF-8
    // bytes.
    if (paramModel.isBase64Io()) {

      Base64 base64 = Base64.builder().get();
      // the decoded bytes (e.g. ciphertext) need not be UTF-8: keep them as bytes
      bytes = base64.decode(text);
    }

    String visualisedText = createWords(
      Base64.builder().setEncodeTable(paramModel.getEncodeTable()).get()
                  .encodeAsString(bytes));
    Log.d(TAG, "visualise, visualised: " + visualisedText);

    return visualisedText;
  }

  @Override
  public String devisualise(String visualisedtext) throws SecurityException {

    Log.d(TAG, "devisualise, visualisededtext: " + visualisedtext);

    if (visualisedtext == null) {
      return "";
    }

    // Removes the spaces createWords put between words and around digits, so only table characters
    // reach the decoder.
    String text = visualisedtext.replaceAll("\\s+", "");
    Base64 base64 = Base64.builder().setEncodeTable(paramModel.getEncodeTable()).get();
    byte[] bytes = base64.decode(text);
    String devisualisedText = new String(bytes, StandardCharsets.UTF_8);

    // Mirrors visualise: the bytes are re-encoded as standard Base64 instead of being read as
    // UTF-8, giving output of the form visualise took as input.
    if (paramModel.isBase64Io()) {
      Base64 base64Io = Base64.builder().get();
      devisualisedText = base64Io.encodeAsString(bytes);
    }

    Log.d(TAG, "devisualise, decoded: " + devisualisedText);

    return devisualisedText;
  }

  @Override
  public String getClassName() {

    return Base64VisualiserBuilder.class.getName();
  }

  @Override
  public FogCodecPersistenceModel asFogCodecModel() {

    FogCodecPersistenceModel data = new FogCodecPersistenceModel();
    data.setName(this.getName());
    data.setCodecId(-1L);
    data.setType(this.getType().toString());
    data.setHereDefined(0);
    data.setClassname(getClassName());
    data.setParameter(getParameter());
    return data;
  }

  /**
   * Cuts a Base64 string into words whose lengths are drawn between the model's min and max word
   * length, inclusive, then surrounds each digit with spaces. For example, with min 3 and max 5,
   * "abcdefghij" with draws 4, 5, 3 gives "abcd efghi j": the last draw is not below the one
   * remaining character, so the rest becomes the final word. An empty input returns an empty
   * string.
   */
  private String createWords(String base64) {

    StringBuffer visb = new StringBuffer();

    int actpos = 0;

    while (actpos < base64.length()) {

      // nextInt(origin, bound) excludes bound, hence the +1; a min greater than max throws
      // IllegalArgumentException.
      int wlen = ThreadLocalRandom.current().nextInt(paramModel.getMinWordLength(), paramModel.getMaxWordLength() +
                                                                                    1);

      // Strictly less: a draw equal to the remaining length goes to the last-word branch, which
      // appends the non-empty rest and stops.
      if (wlen < base64.length() - actpos) {

        if (actpos > 0) {
          visb.append(" ");
        }
        visb.append(base64.substring(actpos, actpos + wlen));
        actpos += wlen;
      } else { // posledne slovo

        if (actpos > 0) {
          visb.append(" ");
        }

        visb.append(base64.substring(actpos));
        break;
      }
    }

    StringBuffer splitedbuff = new StringBuffer();
    String visualized = visb.toString();
    // Each digit becomes " d ", e.g. "ab1c" gives "ab 1 c".
    for (int i = 0; i < visualized.length(); i++) {
      char ch = visualized.charAt(i);
      if (Character.isDigit(ch))
        splitedbuff.append(" ").append(ch).append(" ");
      else
        splitedbuff.append(ch);
    }

    return splitedbuff.toString();
  }
}
