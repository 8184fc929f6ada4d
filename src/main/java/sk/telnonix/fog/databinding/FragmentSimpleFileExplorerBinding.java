/*
 * Binds the fragment_simple_file_explorer layout, with a FrameLayout root, to a RecyclerView and a
 * TextView. inflate builds the tree and calls bind, which finds both children by ID and throws a
 * NullPointerException naming the first one missing. A binding that is returned therefore has both
 * fields non-null.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentSimpleFileExplorerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Must be a RecyclerView (or a subclass) under the root; a view of another type with this ID
     * throws ClassCastException in bind.
     */
    @NonNull
    public final RecyclerView recyclerFileExplorer;

    @NonNull
    public final TextView recyclerFileExplorerUp;

    private FragmentSimpleFileExplorerBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerFileExplorer,
            @NonNull TextView recyclerFileExplorerUp) {
        this.rootView = rootView;
        this.recyclerFileExplorer = recyclerFileExplorer;
        this.recyclerFileExplorerUp = recyclerFileExplorerUp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the FrameLayout root; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_simple_file_explorer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSimpleFileExplorerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // Checked first, so if both children are missing the error names
            // recycler_file_explorer.
            id = R.id.recycler_file_explorer;
            RecyclerView recyclerFileExplorer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFileExplorer == null) {
                break missingId;
            }

            id = R.id.recycler_file_explorer_up;
            TextView recyclerFileExplorerUp = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFileExplorerUp == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both lookups succeed, so a missing child is
            // reported before a wrong root type.
            return new FragmentSimpleFileExplorerBinding((FrameLayout) rootView,
                    recyclerFileExplorer, recyclerFileExplorerUp);
        }
        // Reached only through a break, with id still holding the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
