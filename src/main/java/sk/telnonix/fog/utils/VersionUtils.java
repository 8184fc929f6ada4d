package sk.telnonix.fog.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import sk.telnonix.fog.R;

/**
 * Edition of the app: the pro gate of the paid actions and the version of the package.
 */
public class VersionUtils {
    private static final String TAG = "VersionUtils";

    /**
     * Paid features; each names the message of its "need pro version" dialog.
     */
    public enum VersionType {
        msgExportsPro(R.string.need_msgExportsPro_version);

        private final int needVersionMsgId;

        /**
         * needVersionMsgId is a string resource id, passed to setMessage as is.
         */
        VersionType(int needVersionMsgId) {
            this.needVersionMsgId = needVersionMsgId;
        }

        public int getNeedVersionMsgId() {
            return needVersionMsgId;
        }
    }

    /**
     * Purchase check of a paid feature. This is the free edition: no feature is bought.
     *
     * @param versionType the paid feature
     * @return false, always
     */
    public static boolean versionSufficient(VersionType versionType) {
        Log.i(TAG, "versionSufficient entered, versionType: " + versionType);
        // The argument is only logged; the result never depends on it.
        return false;
    }

    /**
     * @return the dialog telling the user that the feature needs the pro version
     */
    public static AlertDialog createNeedVersionDialog(Activity activity, VersionType versionType) {
        Log.i(TAG, "createNeedVersionDialog entered, versionType: " + versionType);
        // Returned without being shown; the caller must call show.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.no_sufficient_version)
                .setMessage(versionType.getNeedVersionMsgId())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Version of the installed package; the constructor fills the static fields.
     */
    public static class VersionData {
        private static final String TAG = "VersionData";
        /**
         * These fields are shared by all instances. They stay null and 0 until the first
         * construction, and keep their earlier values when the package lookup fails.
         */
        public static String versionName;
        public static int versionCode;

        public VersionData(Context context) {
            Log.i(TAG, "VersionData entered");
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                // The long code holds versionCodeMajor in the upper 32 bits, and the cast keeps
                // only the lower 32, i.e. versionCode. For example, major 1 and code 5 give
                // 4294967301, and the int is 5.
                versionCode = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "VersionData, package not found: " + e.getMessage());
            }
        }
    }
}
