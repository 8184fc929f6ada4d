/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: only the member
 * that the app's databinding classes use.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout. */
public interface ViewBinding {
    /** @return the root view of the bound layout */
    @NonNull
    View getRoot();
}
