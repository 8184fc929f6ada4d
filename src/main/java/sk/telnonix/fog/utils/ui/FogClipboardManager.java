package sk.telnonix.fog.utils.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

/**
 * Reads and writes plain text on Android's clipboard.
 */
public class FogClipboardManager {
    private static final String TAG = "FogClipboardManager";

    /**
     * Reads the text of the clipboard's first item.
     * @param context context.
     * @return the text, null when the clipboard holds none.
     */
    public static String readFromClipboard(Context context) {
        Log.i(TAG, "readFromClipboard entered");
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = clipboard.getPrimaryClip();
        // An item that holds only a URI or an intent has no text. Such clips, like an empty
        // clipboard, give null instead of throwing.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * Puts the text on the clipboard.
     * @param context context.
     * @param text the text.
     */
    public static void copyToClipboard(Context context, String text) {
        Log.i(TAG, "copyToClipboard entered");
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "fog" is the clip's label, not its content; the new clip replaces whatever was on the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("fog", text));
    }
}
