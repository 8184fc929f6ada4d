/*
 * Shares one mutable, key-sorted map from String to Object through a lazily created instance.
 */
package sk.telnonix.fog.utils;

import java.util.Map;
import java.util.TreeMap;

public class CacheMapUtilsSingleton {
    private static CacheMapUtilsSingleton instance;
    private static Map<String ,Object> cacheMap;

    public CacheMapUtilsSingleton() {
        // cacheMap is static, so each constructor call, including a direct one, replaces the map
        // that every instance returns.
        cacheMap = new TreeMap<>();
    }

    public static CacheMapUtilsSingleton getInstance() {
        if (instance == null) {
            instance = new CacheMapUtilsSingleton();
        }
        return instance;
    }

    public Map<String, Object> getCacheMap() {
        return cacheMap;
    }
}
