package sk.telnonix.fog.utils.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import sk.telnonix.fog.model.DimensionModel;

/**
 * deals with ui layout.
 */
public class UiLayoutUtils {
    private static final String TAG = "UiLayoutUtils";

    /**
     * provides ui dimension for displaying, taken from the display metrics of the view's resources.
     */
    public static DimensionModel computeDimension(View onScreenviewGroup) {
        Log.i(TAG, "computeDimension entered, viewGroup: " + onScreenviewGroup);
        // Uses the display metrics from the resources, which describe the whole display, not the
        // size of the view.
        DisplayMetrics displayMetrics = onScreenviewGroup.getResources().getDisplayMetrics();

        DimensionModel dim = new DimensionModel(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Log.d(TAG, "computeDimension leaving, dim: " + dim);
        return dim;
    }
}
