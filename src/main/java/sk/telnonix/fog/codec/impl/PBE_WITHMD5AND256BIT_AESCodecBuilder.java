/*
 * Binds the BcPBECodecBuilder base class to the algorithm name in CODEC_NAME, which the @Codec
 * annotation and getName both report; getClassName gives the runtime class.
 */
package sk.telnonix.fog.codec.impl;

import sk.telnonix.fog.codec.BcPBECodecBuilder;
import sk.telnonix.fog.codec.Codec;

@Codec(name = PBE_WITHMD5AND256BIT_AESCodecBuilder.CODEC_NAME)
public class PBE_WITHMD5AND256BIT_AESCodecBuilder extends BcPBECodecBuilder {

  public static final String CODEC_NAME = "PBEWITHMD5AND256BITAES-CBC-OPENSSL";

  @Override
  public String getName() {
    return CODEC_NAME;
  }

  @Override
  public String getClassName() {
    return this.getClass().getName();
  }
}
