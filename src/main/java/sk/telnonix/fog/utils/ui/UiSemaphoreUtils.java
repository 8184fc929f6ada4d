/*
 * Maps a semaphore color to its drawable from the app resources, treating a null color as no
 * color.
 */
package sk.telnonix.fog.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import sk.telnonix.fog.R;

/**
 * a bit of ui utils.
 */
public class UiSemaphoreUtils {
    private static final String TAG = "UiSemaphoreUtils";

    public static Drawable getSemaphore(Context context, ESeamphoreColors lightintColor) {
        Log.i(TAG, "getSemaphore entered, lightintColor: " + lightintColor);
        // Null falls back to nocolor, which, like any value without its own case, yields the empty
        // semaphore; switching on null would throw NullPointerException.
        if (lightintColor == null) {
            lightintColor = ESeamphoreColors.nocolor;
        }

        switch (lightintColor) {
            case red:
                return context.getDrawable(R.drawable.red_semaphore);
            case yellow:
                return context.getDrawable(R.drawable.yellow_semaphore);
            case green:
                return context.getDrawable(R.drawable.green_semaphore);
            default:
                return context.getDrawable(R.drawable.empty_semaphore);
        }
    }

    public enum ESeamphoreColors {
        nocolor, red, yellow, green;
    }
}
