/*
 * Holds typed references to the views of the activity_user_msg_header_records layout, so callers
 * can reach them without doing their own id lookups. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind on a root they already have.
 * bind requires three child views and throws if any is absent, while the two LinearLayout fields
 * may stay null. Every field is final and set once in the private constructor, so an instance
 * reflects the tree as it was at bind time.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sk.telnonix.fog.R;

public final class ActivityUserMsgHeaderRecordsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    /**
     * Null when the bound tree has no view with R.id.fragment_container_left_layout, so callers
     * must check it before use.
     */
    @Nullable
    public final LinearLayout fragmentContainerLeftLayout;

    /**
     * The same object as rootView, because bind assigns the root itself here instead of looking it
     * up.
     */
    @NonNull
    public final View msgHeaderRecordsActivityLayout;

    @NonNull
    public final FragmentContainerView textsFragmentContainerViewHeader;

    @Nullable
    public final LinearLayout textsFragmentContainerViewHeaderTopLayout;

    @NonNull
    public final FragmentContainerView textsFragmentContainerViewList;

    private ActivityUserMsgHeaderRecordsBinding(@NonNull View rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @Nullable LinearLayout fragmentContainerLeftLayout,
            @NonNull View msgHeaderRecordsActivityLayout,
            @NonNull FragmentContainerView textsFragmentContainerViewHeader,
            @Nullable LinearLayout textsFragmentContainerViewHeaderTopLayout,
            @NonNull FragmentContainerView textsFragmentContainerViewList) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.fragmentContainerLeftLayout = fragmentContainerLeftLayout;
        this.msgHeaderRecordsActivityLayout = msgHeaderRecordsActivityLayout;
        this.textsFragmentContainerViewHeader = textsFragmentContainerViewHeader;
        this.textsFragmentContainerViewHeaderTopLayout = textsFragmentContainerViewHeaderTopLayout;
        this.textsFragmentContainerViewList = textsFragmentContainerViewList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root's XML layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attach set to false lets the parent build the root's
        // layout params while still returning the layout's own root, so bind receives that root
        // and not the parent. Attaching is done separately below, and a true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_msg_header_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserMsgHeaderRecordsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each missing required view jump straight to the throw below, with
        // id still holding the id just searched. For example, if bottomNavigationView is found but
        // texts_fragment_container_view_header is not, id holds the header id and the message
        // names it.
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            // Optional view, absent in some layout variants
            LinearLayout fragmentContainerLeftLayout = ViewBindings.findChildViewById(rootView,
                R.id.fragment_container_left_layout);

            View msgHeaderRecordsActivityLayout = rootView;

            id = R.id.texts_fragment_container_view_header;
            FragmentContainerView textsFragmentContainerViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerViewHeader == null) {
                break missingId;
            }

            // Optional view, absent in some layout variants
            LinearLayout textsFragmentContainerViewHeaderTopLayout = ViewBindings.findChildViewById(rootView,
                R.id.texts_fragment_container_view_header_top_layout);

            id = R.id.texts_fragment_container_view_list;
            FragmentContainerView textsFragmentContainerViewList = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerViewList == null) {
                break missingId;
            }

            return new ActivityUserMsgHeaderRecordsBinding(rootView, bottomNavigationView,
                fragmentContainerLeftLayout, msgHeaderRecordsActivityLayout,
                textsFragmentContainerViewHeader, textsFragmentContainerViewHeaderTopLayout,
                textsFragmentContainerViewList);
        }
        // Turns the numeric id into its package:type/name form so the message names the view that
        // was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
