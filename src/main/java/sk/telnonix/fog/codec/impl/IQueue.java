/*
 * Configures a queue from a list of settings objects and lists their descriptions.
 */
package sk.telnonix.fog.codec.impl;

import java.util.List;

/**
 * Interface for queue configurator
 */
public interface IQueue {

  void config(List<Object> configData) throws IllegalArgumentException;

  List<Object> getConfigDescriptions();
}
