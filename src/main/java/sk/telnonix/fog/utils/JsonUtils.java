/*
 * Converts between JSON text and objects or string-keyed maps with Jackson's ObjectMapper, reads
 * one top-level value with org.json, and tests whether text parses as JSON. Each method builds its
 * own mapper, so calls share no state and need no order.
 */
package sk.telnonix.fog.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

public class JsonUtils {
	private static final String TAG = "JsonUtils";

	public static String serializeToJson(FogSettingsPersistenceModel obj) 
			throws JsonProcessingException {
		    ObjectMapper mapper = new ObjectMapper();
		    return mapper.writeValueAsString(obj);
	}
	
	public static String serializeToJson(Object obj) 
			throws JsonProcessingException {
		    ObjectMapper mapper = new ObjectMapper();
		    return mapper.writeValueAsString(obj);
	}
	
	public static <T> T deserializeFromJson (String json, Class<T> clazz) 
			throws JsonProcessingException {
    	ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(json, clazz);
	}

	public static Optional<Object> getJsonValue(String json, String key) 
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Optional<Object> ret = null;
		// A malformed json string has already thrown from the constructor above, so only a missing
		// key is caught here: key "b" in {"a":1} gives Optional.empty instead of an exception.
		try {
			Object obj = jsonObject.get(key);
			ret = Optional.of(obj);
		} catch (JSONException ex) {
			Log.i(TAG, "getJsonValue - no such mapping exists for key: " + key);
			ret = Optional.empty();
		}
		return ret;
	}
	
	public static Map<String, Object> fromJson(String json) 
			throws IOException {
	    ObjectMapper mapper = new ObjectMapper();
	    // The target type is untyped, so nested objects and arrays come back as Jackson's default
	    // maps and lists.
	    return mapper.readValue(json, HashMap.class);
	}

	public static String fromMapToJson(Map<String,Object> map) 
			throws IOException {
	    ObjectMapper mapper = new ObjectMapper();
	    return mapper.writeValueAsString(map);
	}

    public static boolean isValidJson(String json) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(json)) {
            return false;
        }
        try {
            final ObjectMapper mapper = new ObjectMapper();
            // Only whether parsing succeeds matters; the tree is discarded. Null and empty text
            // return false before any parsing.
            mapper.readTree(json);
            return true;
        } catch (IOException e){
            return false;
        }
    }

}
