/*
 * Binds the activity_main layout, whose root is kept as a plain View and also exposed as
 * mainActivityLayout. A bottom navigation view and the texts fragment container are required. A
 * left container layout and an io fragment container are looked up but may be absent, which leaves
 * their fields null. Both inflate overloads end in bind, which throws naming the first required id
 * it cannot find.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Null when no view with id fragment_container_left_layout exists under the root; bind does not
   * check it, so callers must test it before use.
   */
  @Nullable
  public final LinearLayout fragmentContainerLeftLayout;

  /**
   * Like the field above, null when io_fragment_container_view is absent, and left unchecked by
   * bind.
   */
  @Nullable
  public final FragmentContainerView ioFragmentContainerView;

  @NonNull
  public final View mainActivityLayout;

  @NonNull
  public final FragmentContainerView textsFragmentContainerView;

  private ActivityMainBinding(@NonNull View rootView,
      @NonNull BottomNavigationView bottomNavigationView,
      @Nullable LinearLayout fragmentContainerLeftLayout,
      @Nullable FragmentContainerView ioFragmentContainerView, @NonNull View mainActivityLayout,
      @NonNull FragmentContainerView textsFragmentContainerView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainerLeftLayout = fragmentContainerLeftLayout;
    this.ioFragmentContainerView = ioFragmentContainerView;
    this.mainActivityLayout = mainActivityLayout;
    this.textsFragmentContainerView = textsFragmentContainerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // Optional views: not present in every layout variant
      LinearLayout fragmentContainerLeftLayout = ViewBindings.findChildViewById(rootView,
          R.id.fragment_container_left_layout);

      FragmentContainerView ioFragmentContainerView = ViewBindings.findChildViewById(rootView,
          R.id.io_fragment_container_view);

      // The root itself, taken with no cast, so unlike most of the sibling bindings any root view
      // type is accepted here.
      View mainActivityLayout = rootView;

      // id is set only for required lookups, since the optional ones pass their ids directly and
      // can never appear in the exception. If just this container is missing, the message names
      // texts_fragment_container_view.
      id = R.id.texts_fragment_container_view;
      FragmentContainerView textsFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (textsFragmentContainerView == null) {
        break missingId;
      }

      return new ActivityMainBinding(rootView, bottomNavigationView, fragmentContainerLeftLayout,
          ioFragmentContainerView, mainActivityLayout, textsFragmentContainerView);
    }
    // Reached only through a break from one of the two required lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
