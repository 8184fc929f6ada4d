/*
 * Binds BcPBECodecBuilder to the algorithm name in CODEC_NAME, which @Codec and getName report;
 * getClassName returns the runtime class name.
 */
package sk.telnonix.fog.codec.impl;

import sk.telnonix.fog.codec.BcPBECodecBuilder;
import sk.telnonix.fog.codec.Codec;

@Codec(name = PBE_WITHSHAAND_TWOFISHCodecBuilder.CODEC_NAME)
public class PBE_WITHSHAAND_TWOFISHCodecBuilder extends BcPBECodecBuilder {

  public static final String CODEC_NAME = "PBEWITHSHAANDTWOFISH-CBC";

  @Override
  public String getName() {
    return CODEC_NAME;
  }

  @Override
  public String getClassName() {
    return this.getClass().getName();
  }
}
