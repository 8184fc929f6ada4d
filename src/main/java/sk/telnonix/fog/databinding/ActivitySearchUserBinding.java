/*
 * Binds the activity_search_user layout, a ConstraintLayout root holding one required fragment
 * container. The root is exposed both through getRoot and as mainActivityLayout. Both inflate
 * overloads inflate detached, optionally add the root to a parent, and call bind.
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

import sk.telnonix.fog.R;

public final class ActivitySearchUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainActivityLayout;

  @NonNull
  public final FragmentContainerView userSearchFragmentContainerView;

  private ActivitySearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainActivityLayout,
      @NonNull FragmentContainerView userSearchFragmentContainerView) {
    this.rootView = rootView;
    this.mainActivityLayout = mainActivityLayout;
    this.userSearchFragmentContainerView = userSearchFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchUserBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when the fragment container is present.
    ConstraintLayout mainActivityLayout = (ConstraintLayout) rootView;

    int id = R.id.user_search_fragment_container_view;
    FragmentContainerView userSearchFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
    // A single required child needs no labeled block; the exception message carries the resource
    // name of user_search_fragment_container_view.
    if (userSearchFragmentContainerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivitySearchUserBinding((ConstraintLayout) rootView, mainActivityLayout,
        userSearchFragmentContainerView);
  }
}
