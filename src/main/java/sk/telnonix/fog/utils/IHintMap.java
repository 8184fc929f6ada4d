/*
 * String-keyed map adding per-key hints and options, loadable from another map.
 */
package sk.telnonix.fog.utils;

import java.util.Map;

public interface IHintMap extends Map<String, Object> {
	String getHint(String key);
	String[] getOptions(String key);
	void fromMap(Map<String, Object> map);
}
