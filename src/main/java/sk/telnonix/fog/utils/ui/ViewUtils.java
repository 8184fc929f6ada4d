package sk.telnonix.fog.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import sk.telnonix.fog.ui.component.BottomMenuComponent;

/**
 * Helpers for views: finding the bottom menu, margins, screen size.
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Finds the first BottomMenuComponent in the view tree.
     * @param viewGroup root of the search, may be null.
     * @return the component, null when there is none.
     */
    public static BottomMenuComponent findBottomMenuComponent(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        // Depth-first in child order, so a component deep in an earlier sibling wins over a direct
        // child later on. The root itself is never tested.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof BottomMenuComponent) {
                return (BottomMenuComponent) child;
            }
            if (child instanceof ViewGroup) {
                final BottomMenuComponent found = findBottomMenuComponent((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Copies the view's margins.
     * @param context context.
     * @param view the view.
     * @return a copy of the view's margin layout params.
     */
    public static ViewGroup.MarginLayoutParams getMargins(Context context, View view) {
        Log.i(TAG, "getMargins entered");
        // Throws ClassCastException when the layout params are not margin params. The returned
        // copy can be changed without touching the view.
        return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
    }

    /**
     * Sets the view's margins.
     * @param context context.
     * @param view the view.
     * @param left left margin in dp.
     * @param top top margin in dp.
     * @param right right margin in dp.
     * @param bottom bottom margin in dp.
     */
    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        Log.i(TAG, "setMargins entered");
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Converts dp to pixels and truncates. For example, 8 dp at density 2.0 is 16 px, and at
        // density 1.33 it is 10.64, giving 10 px.
        params.setMargins(dp(context, left), dp(context, top), dp(context, right), dp(context, bottom));
        // Setting the params again makes the view lay out with the new margins.
        view.setLayoutParams(params);
    }

    /**
     * Height of the screen.
     * @param activity the activity.
     * @return height in pixels.
     */
    public static int getScreenHeight(Activity activity) {
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
