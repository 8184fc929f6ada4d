/*
 * Binds the fragment_search_user layout, whose root is a ConstraintLayout, to typed fields for a
 * ListView and an EditText. The inflate overloads build the tree and pass its root to bind. bind
 * casts the root, finds both children by ID in order, and throws a NullPointerException naming the
 * first one missing, so a binding that is returned has every field non-null.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentSearchUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ioFragment is the root itself, taken by a cast in bind, so it and rootView are the same
     * object.
     */
    @NonNull
    public final ConstraintLayout ioFragment;

    @NonNull
    public final ListView searchFilterUserList;

    @NonNull
    public final EditText searchFilterUserNameEdit;

    private FragmentSearchUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ioFragment, @NonNull ListView searchFilterUserList,
            @NonNull EditText searchFilterUserNameEdit) {
        this.rootView = rootView;
        this.ioFragment = ioFragment;
        this.searchFilterUserList = searchFilterUserList;
        this.searchFilterUserNameEdit = searchFilterUserNameEdit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the ConstraintLayout root rather than the parent;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchUserBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException before the children are checked.
            ConstraintLayout ioFragment = (ConstraintLayout) rootView;

            // Checked first, so if both children are absent the error names
            // search_filter_user_list.
            id = R.id.search_filter_user_list;
            ListView searchFilterUserList = ViewBindings.findChildViewById(rootView, id);
            if (searchFilterUserList == null) {
                break missingId;
            }

            id = R.id.search_filter_user_name_edit;
            EditText searchFilterUserNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchFilterUserNameEdit == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as ioFragment.
            return new FragmentSearchUserBinding((ConstraintLayout) rootView, ioFragment,
                    searchFilterUserList, searchFilterUserNameEdit);
        }
        // Runs only after a break, and it converts the missing ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
