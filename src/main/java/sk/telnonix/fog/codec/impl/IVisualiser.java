/*
 * Contract for codecs that turn text into a visual form and back; unless overridden they report
 * type VIS and an empty parameter.
 */
package sk.telnonix.fog.codec.impl;

import sk.telnonix.fog.codec.ICodec;

public interface IVisualiser {

  String getName();

  boolean config(Object configData);

  String visualise(String text) throws Exception;

  String devisualise(String visualised) throws Exception;

  String getClassName();

  Object getConfigDescription();

  default ICodec.CodecTypes getType() {
    return ICodec.CodecTypes.VIS;
  }

  default String getParameter() {
    return "";
  }
}
