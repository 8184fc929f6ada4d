/*
 * Lets a codec hand out an object describing its configuration.
 */
package sk.telnonix.fog.codec.impl;

public interface IConfigDescr {

  Object getConfigDescription();
}
