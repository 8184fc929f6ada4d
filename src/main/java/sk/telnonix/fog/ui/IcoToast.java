package sk.telnonix.fog.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sk.telnonix.fog.R;

/**
 * Toast with an icon beside its text (layout custom_toast).
 */
public class IcoToast {
    private static final String TAG = "IcoToast";

    /**
     * Makes a long toast of the text with the icon.
     * @param context context.
     * @param text shown text.
     * @param drawableRes icon, null keeps the layout's default icon.
     * @return the toast, not shown yet.
     */
    public static Toast makeText(Context context, String text, Integer drawableRes) {
        Log.i(TAG, "makeText entered");
        // Inflated without a parent because the view is handed to the toast. Root layout_
        // attributes are therefore not applied.
        final View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ((TextView) layout.findViewById(R.id.custom_toast_layout_text_id)).setText(text);
        // With null, the icon from custom_toast stays.
        if (drawableRes != null) {
            ((ImageView) layout.findViewById(R.id.custom_toast_layout_image_id)).setImageResource(drawableRes);
        }
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        return toast;
    }

    /**
     * Makes a long toast of the text with the given icon.
     * @param context context.
     * @param text shown text.
     * @param drawableRes icon.
     * @return the toast, not shown yet.
     */
    public static Toast toastBuilder(Context context, String text, int drawableRes) {
        // The int is boxed, so the icon is always replaced.
        return makeText(context, text, drawableRes);
    }
}
