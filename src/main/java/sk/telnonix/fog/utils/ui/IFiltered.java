package sk.telnonix.fog.utils.ui;

import android.util.Log;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

/**
 * interface for adapters, which are filtered.
 * <ul>
 *     <li>provides: {@link #isFiltering(TextView)}</li>
 * </ul>
 */
public interface IFiltered {
    String TAG = "IFiltered";

    /** min char, from which the filtering is processed by adapter. */
    byte defaultMinFilteringChar = 3;


    /**
     * @param filterTextView TextView that wil receive an event, and applies the filtering on adapter.
     */
    default boolean isFiltering(TextView filterTextView) {
        Log.d(TAG, "isFiltering, entered");
        // Filtering starts only once the text length reaches getMinFilteringChar(); with the
        // default of 3, "ab" does not filter but "abc" does.
        if (filterTextView != null && StringUtils.isNoneEmpty(filterTextView.getText())
                && filterTextView.getText().length() >= getMinFilteringChar()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implementations may override this to change the threshold.
     */
    default byte getMinFilteringChar() {
        Log.d(TAG, "getMinFilteringChar: " + defaultMinFilteringChar);
        return defaultMinFilteringChar;
    }

}
