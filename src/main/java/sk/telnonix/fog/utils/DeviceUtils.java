package sk.telnonix.fog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * Třída se statickými metodami pro získání uid
 */
public class DeviceUtils {

    /**
     * Also used by getCombineID, so both methods read and write the same stored value.
     */
    private static final String UID_PREF = "UID_PREF";
    /**
     * Získá unikátní uuid, které se uloží do shared preferences
     * @param context kontext
     * @return uuid
     */
    public static String getUniqueIDWhenAppInstalled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        String uniqueID = prefs.getString(UID_PREF, null);

        if (uniqueID == null) {
            uniqueID = String.valueOf(MathUtils.generateRandom10Digit());
            // apply writes in the background; the value is already returned from this call.
            prefs.edit().putString(UID_PREF, uniqueID).apply();
        }

        return uniqueID;
    }

    /**
     * Získá uuid podle ID zařízení při factory reset
     * @param context kontext
     * @return uuid
     */
    public static String getUidDeviceWhenFactoryReset(Context context) {
        String androidId = Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String uid = TextUtils.textTo10DigitNumber(androidId);

        return uid;
    }

    /**
     * Kombinuje uuid z uuid when app installed a a uuid when factory res
     * @param context kontext
     * @return uuid
     */
    public static String getCombineID(Context context) {

    String androidId = Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID
    );
    String tenId = TextUtils.textTo5DigitNumber(androidId);

    SharedPreferences prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    String appId = prefs.getString(UID_PREF, null);
    // A value already stored by getUniqueIDWhenAppInstalled is reused here, so a 10-digit appId
    // fills the whole result.
    if (appId == null) {
        appId = String.valueOf(MathUtils.generateRandom5Digit());
        prefs.edit().putString(UID_PREF, appId).apply();
    }

    String combined = appId + tenId;

    // Cut to at most 10 characters, keeping the appId part first.
    return combined.length() > 10
            ? combined.substring(0, 10)
            : combined;
}
}
