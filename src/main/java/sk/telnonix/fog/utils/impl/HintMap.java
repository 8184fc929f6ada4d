/*
 * Splits a loaded map into plain values and hint entries: for a key k, "_k" holds a hint text and
 * "__k" a comma-separated option list. fromMap moves these into the private hintMap and keeps the
 * rest in this map itself; getHint and getOptions then read hintMap by prefixing the key.
 */
package sk.telnonix.fog.utils.impl;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.utils.IHintMap;

public class HintMap extends TreeMap<String, Object> implements IHintMap {
    private static final String TAG = "HintMap";
    private TreeMap<String, String> hintMap = new TreeMap<>();
    public HintMap() {
    }

    @Override
    public String getHint(String key) {
        if (hintMap != null) {
            return hintMap.get("_" + key);
        }
        return null;
    }

    @Override
    public String[] getOptions(String key) {
        if (hintMap != null) {
            // Example: "__color" = "red, blue" gives {"red", "blue"}; a missing or empty entry
            // gives an empty array.
            String optionStrings = hintMap.get("__" + key);
            if (StringUtils.isEmpty(optionStrings)) {
                Log.w(TAG, "optionw key: __" + key + " was found, but not with succifient content: " + optionStrings);
                return new String[]{};
            } else {
                if (optionStrings.contains(",")) {
                    return Arrays.stream(optionStrings.split(","))
                            .map(item -> item.trim())
                            .toArray(String[]::new);
                } else {
                    return new String[]{optionStrings.trim()};
                }
            }
        } else {
            return new String[]{};
        }
    }

    @Override
    public void fromMap(Map<String, Object> map) {
        if (map != null) {
            // Keys are copied first because entries are removed from the passed map inside the
            // loop; the caller's map is changed too.
            new ArrayList<>(map.keySet())
                    .forEach(key -> {

                        // A hint moves only when its base key is present; for key "_x" this lookup
                        // is "__x", so an option entry can also be moved through its hint key.
                        Object hint = map.get("_" + key);
                        if (hint != null) {
                            if (hintMap == null) {
                                hintMap = new TreeMap<>();
                            }
                            hintMap.put("_" + key, hint.toString());
                            map.remove("_" + key);
                        }

                        Object options = map.get("__" + key);
                        if (options != null) {
                            if (hintMap == null) {
                                hintMap = new TreeMap<>();
                            }
                            hintMap.put("__" + key, options.toString());
                            map.remove("__" + key);
                        }
                    });

            this.clear();
            this.putAll(map);
        }
    }
}
