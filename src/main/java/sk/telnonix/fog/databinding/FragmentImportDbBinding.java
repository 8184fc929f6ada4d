/*
 * Binds the fragment_import_db layout, whose root is a LinearLayout, to typed references for six
 * child views plus the root itself. The inflate overloads build the tree and call bind. bind
 * resolves the views by ID in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find, so a binding that is returned has every field non-null.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentImportDbBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView. bind gets it by casting the root, not by searching for it.
     */
    @NonNull
    public final LinearLayout dbExportLayout;

    @NonNull
    public final TextView dbImportLog;

    @NonNull
    public final ProgressBar dbImportProgress;

    @NonNull
    public final TextView dbImportProgressStateText;

    @NonNull
    public final Button dbImportSelectFileBtn;

    @NonNull
    public final TextView dbImportSelectedFileText;

    @NonNull
    public final Button dbImportStartBtn;

    /**
     * The argument order must match the call in bind; several parameters share a type, so swapping
     * two would still compile.
     */
    private FragmentImportDbBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dbExportLayout, @NonNull TextView dbImportLog,
            @NonNull ProgressBar dbImportProgress, @NonNull TextView dbImportProgressStateText,
            @NonNull Button dbImportSelectFileBtn, @NonNull TextView dbImportSelectedFileText,
            @NonNull Button dbImportStartBtn) {
        this.rootView = rootView;
        this.dbExportLayout = dbExportLayout;
        this.dbImportLog = dbImportLog;
        this.dbImportProgress = dbImportProgress;
        this.dbImportProgressStateText = dbImportProgressStateText;
        this.dbImportSelectFileBtn = dbImportSelectFileBtn;
        this.dbImportSelectedFileText = dbImportSelectedFileText;
        this.dbImportStartBtn = dbImportStartBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImportDbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImportDbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the LinearLayout root itself; the parent, if given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.fragment_import_db, parent, false);
        // attachToParent true requires a non-null parent, and the root is added before bind checks
        // the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImportDbBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The root is taken directly because ViewBindings.findChildViewById searches only
            // below it. The cast runs before any lookup, so a root that is not a LinearLayout
            // throws ClassCastException even when all the children exist.
            LinearLayout dbExportLayout = (LinearLayout) rootView;

            // id is set before each lookup so that at a break it holds the missing ID; the
            // remaining lookups are then skipped.
            id = R.id.db_import_log;
            TextView dbImportLog = ViewBindings.findChildViewById(rootView, id);
            if (dbImportLog == null) {
                break missingId;
            }

            id = R.id.db_import_progress;
            ProgressBar dbImportProgress = ViewBindings.findChildViewById(rootView, id);
            if (dbImportProgress == null) {
                break missingId;
            }

            id = R.id.db_import_progress_state_text;
            TextView dbImportProgressStateText = ViewBindings.findChildViewById(rootView, id);
            if (dbImportProgressStateText == null) {
                break missingId;
            }

            id = R.id.db_import_select_file_btn;
            Button dbImportSelectFileBtn = ViewBindings.findChildViewById(rootView, id);
            if (dbImportSelectFileBtn == null) {
                break missingId;
            }

            id = R.id.db_import_selected_file_text;
            TextView dbImportSelectedFileText = ViewBindings.findChildViewById(rootView, id);
            if (dbImportSelectedFileText == null) {
                break missingId;
            }

            id = R.id.db_import_start_btn;
            Button dbImportStartBtn = ViewBindings.findChildViewById(rootView, id);
            if (dbImportStartBtn == null) {
                break missingId;
            }

            // The root is cast a second time here and passed both as rootView and as
            // dbExportLayout, so the two fields refer to the same view.
            return new FragmentImportDbBinding((LinearLayout) rootView, dbExportLayout, dbImportLog,
                    dbImportProgress, dbImportProgressStateText, dbImportSelectFileBtn,
                    dbImportSelectedFileText, dbImportStartBtn);
        }
        // Reached only through a break, and it turns the failing ID into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
