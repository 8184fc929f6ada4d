/*
 * Binds the activity_simple_file_explorer layout, exposing a select button, a FrameLayout and the
 * ivFileType image view, all found by id under a LinearLayout root. There is no separate field for
 * the root; getRoot returns it. Each inflate overload inflates the layout detached, optionally
 * adds it to a parent, and then calls bind, which needs all three children.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ActivitySimpleFileExplorerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivFileType;

  private ActivitySimpleFileExplorerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelect, @NonNull FrameLayout frameLayout, @NonNull ImageView ivFileType) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.frameLayout = frameLayout;
    this.ivFileType = ivFileType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleFileExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; the manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_simple_file_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleFileExplorerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btn_select is present but frame_layout is missing, id is R.id.frame_layout at the break,
    // iv_file_type is never searched, and the message names frame_layout.
    missingId: {
      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      // Cast only after all three children were found; a root of another type throws
      // ClassCastException here.
      return new ActivitySimpleFileExplorerBinding((LinearLayout) rootView, btnSelect, frameLayout,
          ivFileType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
