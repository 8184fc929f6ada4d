/*
 * Binds the user_msg_list layout, whose ConstraintLayout root holds a bottom navigation bar and a
 * fragment container. inflate produces the tree and passes its root to bind. bind looks up the two
 * children by id and reuses the root itself as a third field. Callers get either a complete
 * binding or a NullPointerException naming the missing id.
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

public final class UserMsgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot always refer
   * to the same object.
   */
  @NonNull
  public final ConstraintLayout mainActivityLayout;

  @NonNull
  public final FragmentContainerView textsFragmentContainerView;

  private UserMsgListBinding(@NonNull ConstraintLayout rootView,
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
  public static UserMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; attaching happens next, only when
    // requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMsgListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view; the cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout, before the container lookup runs.
      ConstraintLayout mainActivityLayout = (ConstraintLayout) rootView;

      id = R.id.texts_fragment_container_view;
      FragmentContainerView textsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (textsFragmentContainerView == null) {
        break missingId;
      }

      return new UserMsgListBinding((ConstraintLayout) rootView, bottomNavigationView,
          mainActivityLayout, textsFragmentContainerView);
    }
    // Only the two looked-up children can reach this point, so the name is always that of the
    // navigation view or the fragment container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
