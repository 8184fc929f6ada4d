/*
 * Creates an object from a class name through its no-argument constructor and returns it only when
 * it is an instance of the requested type; otherwise, or when anything fails, it logs and returns
 * null.
 */
package sk.telnonix.fog.utils.impl;

import android.util.Log;

import androidx.annotation.Nullable;

public class ClassUtils {
    private static final String TAG = "ClassUtils";
    /** create, that can't throw an exception.
     */
    @Nullable
    public static <T> T createInstance(String className, Class<T> toClass) {
        Log.i(TAG, "createInstance entered");
        try {
            Class<?> clazz = Class.forName(className);
            Object object = clazz.newInstance();

            if (toClass.isInstance(object)) {
                Log.d(TAG, "createInstance leaving");
                return toClass.cast(object);
            } else {
                Log.i(TAG, "createInstance: classname is not typeof: " + toClass.getName());
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, "createInstance: createInstance error: " + e.getMessage());
            return null;
        }
    }
}
