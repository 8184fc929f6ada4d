/*
 * Binds the file_explorer_list layout, a ConstraintLayout root that holds an ImageView and a
 * TextView. bind casts the root to clBackground first, then requires iv_file and
 * tv_file_absolute_path in that order, and throws with the name of the first one missing. inflate
 * inflates the layout and hands its root to bind.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FileExplorerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same ConstraintLayout as rootView, taken from the cast in bind.
     */
    @NonNull
    public final ConstraintLayout clBackground;

    @NonNull
    public final ImageView ivFile;

    @NonNull
    public final TextView tvFileAbsolutePath;

    private FileExplorerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBackground, @NonNull ImageView ivFile,
            @NonNull TextView tvFileAbsolutePath) {
        this.rootView = rootView;
        this.clBackground = clBackground;
        this.ivFile = ivFile;
        this.tvFileAbsolutePath = tvFileAbsolutePath;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileExplorerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileExplorerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; attaching through addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.file_explorer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileExplorerListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Casting before the lookups means a root of another type fails with
            // ClassCastException before any missing child is reported.
            ConstraintLayout clBackground = (ConstraintLayout) rootView;

            // iv_file is checked first, so if both children are absent the message names iv_file.
            id = R.id.iv_file;
            ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
            if (ivFile == null) {
                break missingId;
            }

            id = R.id.tv_file_absolute_path;
            TextView tvFileAbsolutePath = ViewBindings.findChildViewById(rootView, id);
            if (tvFileAbsolutePath == null) {
                break missingId;
            }

            return new FileExplorerListBinding((ConstraintLayout) rootView, clBackground, ivFile,
                tvFileAbsolutePath);
        }
        // Converts the failing id into its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
