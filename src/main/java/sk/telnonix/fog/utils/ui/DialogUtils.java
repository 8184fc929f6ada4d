package sk.telnonix.fog.utils.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.EncrSQLiteDb;

/**
 * Builders of the app's common dialogs.
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * Dialog telling that the database password is missing or wrong; OK opens the dialog that
     * asks for it (EncrSQLiteDb's enter dialog).
     * @param context context of an activity.
     * @return the dialog, not shown yet.
     */
    public static AlertDialog createNoValidHslDialog(final Context context) {
        Log.i(TAG, "createNoValidHslDialog entered");
        // androidx AlertDialog needs a context with an AppCompat theme, hence an activity.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.put_access_db_password)
                .setMessage(R.string.db_password_missing_or_wrong)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A new EncrSQLiteDb is made from the dialog's context on each OK press.
                        // Cancel has no listener and only closes.
                        new EncrSQLiteDb(context).createEnterPswDialog().show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Dialog with a title, a message and an OK button that closes it.
     * @param context context of an activity.
     * @param title the title.
     * @param msg the message.
     * @return the dialog, not shown yet.
     */
    public static AlertDialog createOkAlertDialog(final Context context, String title, String msg) {
        Log.i(TAG, "createOkAlertDialog entered");
        // A null listener makes OK just dismiss the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
