package sk.telnonix.fog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * simple value utils.
 */
public class ValueUtils {
    private static final String TAG = "ValueUtils";

    /**
     * accessing shared preference value by key.
     * @return null, if value is not present in shared preference
     */
    public static Integer getSharedPreferencesInt(Context context, String key) {
        // Reads the app's default preference file, so the key must have been written there and not
        // in a named preference file.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!sharedPreferences.contains(key)) {
            return null;
        }
        // The -1 default is never returned, because the contains() check above already returned
        // null for a missing key; a stored value of another type makes getInt throw.
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * Null and "" both count as empty, while "  " does not.
     */
    public static boolean isEmpty(String in) {
        if (in == null) {
            return true;
        } else {
            return in.isEmpty();
        }
    }

    /**
     * returns true, if value is not set or is an empty string.
     */
    public static boolean isEmptyOrNull(Object in) {
        if (in == null) {
            return true;
        } else {
            // Only a String can be empty; any other non-null value, such as a number or a date,
            // counts as set.
            String strIn     = new String();
            if (in instanceof String) {
                strIn = (String) in;
            } else {
                return false;
            }
            return strIn.isEmpty();
        }
    }

    /**
     * finds classes fields (including class hierarchy), which are annotated with provided annotation.
     */
    public static Set<Field> findFields(Class<?> clazz, Class<? extends Annotation> annotations) {
        Set<Field> set = new HashSet<Field>();

        // Walks up to Object; superclass fields are included, but interface constants are not.
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotations)) {
                    // Fields are collected into a HashSet, so their order is not stable between
                    // runs.
                    set.add(field);
                }
            }

            clazz = clazz.getSuperclass();
        }

        return set;
    }

    /**
     * return value represented with field within the instance.
     */
    public static Object getFieldValue(Field field, Object instance) throws NoSuchFieldException, IllegalAccessException {
        // The field is looked up by name on the class that declares it, so a field inherited from
        // a superclass is read as well.
        Field f = field.getDeclaringClass().getDeclaredField(field.getName());
        f.setAccessible(true);
        return f.get(instance);
    }

    /**
     * collects fields marked as @NonNull, whose values are null or empty strings.
     */
    public static List<Field> invalidateFieldValues(Object data) {
        List<Field> invalidFields = new ArrayList<>();
        try {
            // Only fields carrying the androidx NonNull annotation are checked, which requires
            // that annotation to be kept at runtime.
            Set<Field> nonNullFields = findFields(data.getClass(), NonNull.class);
            for (Field field : nonNullFields) {
                if (isEmptyOrNull(getFieldValue(field, data))) {
                    invalidFields.add(field);
                }
            }
        } catch (ReflectiveOperationException e) {
            // On a reflection error the scan stops, so the object cannot be shown valid: every
            // required field is returned as invalid and the callers refuse the object.
            Log.e(TAG, "reflection err: " + e.toString());
            invalidFields = new ArrayList<>(findFields(data.getClass(), NonNull.class));
        }

        return invalidFields;
    }

    public static String invalidateFielsAsString(Object data) {
        // Returns null when no field is invalid, never an empty string.
        String fieldsVisual = null;
        List<Field> invalidatedFiels         = invalidateFieldValues(data);
        if (!invalidatedFiels.isEmpty()) {
            fieldsVisual = invalidatedFiels.stream().map(item -> {
                return item.toString();
            }).collect(Collectors.joining(", "));
        }

        return fieldsVisual;
    }

    public static <T> T toObject(Map<String, Object> map, Class<T> clazz) {
        return new ObjectMapper().convertValue(map, clazz);
    }

    public static <T> Map<String, Object> toMap(T object) {
        Log.d(TAG, "toMap, entered: " + object);
        ObjectMapper         mapper = new ObjectMapper();
        // Converting into a TreeMap sorts the keys, so the returned map iterates in key order.
        Map<String, Object> map    = mapper.convertValue(object, TreeMap.class);
        Log.d(TAG, "toMap, leaving, map: " + map);
        return map;
    }

    public static boolean isInteger(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                // Parsed as long, so "12.5" is false and "99999999999999999999" overflows and
                // gives false.
                Long.parseLong(str);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static boolean isNumber(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                // Accepts forms such as "1e3", "NaN" and "Infinity".
                Double.parseDouble(str);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
