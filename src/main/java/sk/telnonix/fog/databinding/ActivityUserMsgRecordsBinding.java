/*
 * Binds the activity_user_msg_records layout, whose root is a ConstraintLayout, to typed fields
 * for its bottom navigation view and a single fragment container. inflate inflates the layout and
 * passes its root to bind. bind resolves both required children by id and throws naming the first
 * one missing; otherwise it builds an instance whose mainActivityLayout and root are the same
 * view.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import sk.telnonix.fog.R;

public final class ActivityUserMsgRecordsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    /**
     * The same ConstraintLayout as rootView, taken from the cast in bind.
     */
    @NonNull
    public final ConstraintLayout mainActivityLayout;

    @NonNull
    public final FragmentContainerView textsFragmentContainerView;

    private ActivityUserMsgRecordsBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull ConstraintLayout mainActivityLayout,
            @NonNull FragmentContainerView textsFragmentContainerView) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.mainActivityLayout = mainActivityLayout;
        this.textsFragmentContainerView = textsFragmentContainerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserMsgRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserMsgRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout's own root;
        // parent.addView then attaches it only when asked, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_msg_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserMsgRecordsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs
            // only after bottomNavigationView has been found, so a missing navigation view is
            // reported before a wrong root type.
            ConstraintLayout mainActivityLayout = (ConstraintLayout) rootView;

            id = R.id.texts_fragment_container_view;
            FragmentContainerView textsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (textsFragmentContainerView == null) {
                break missingId;
            }

            return new ActivityUserMsgRecordsBinding((ConstraintLayout) rootView, bottomNavigationView,
                mainActivityLayout, textsFragmentContainerView);
        }
        // Reached only through break, with id set to the required view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
