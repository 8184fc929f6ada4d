/*
 * Binds the fog_user_row layout, a LinearLayout root holding two ImageViews and two TextViews, to
 * final typed fields. Both inflate overloads finish in bind, which alone calls the private
 * constructor after every lookup succeeds, so each instance is fully populated. fogUserRowLayout
 * and getRoot return the same root.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FogUserRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fogUserEdit;

  @NonNull
  public final ImageView fogUserHasMsgThread;

  @NonNull
  public final TextView fogUserKind;

  @NonNull
  public final LinearLayout fogUserRowLayout;

  @NonNull
  public final TextView fogUserRowName;

  private FogUserRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView fogUserEdit,
      @NonNull ImageView fogUserHasMsgThread, @NonNull TextView fogUserKind,
      @NonNull LinearLayout fogUserRowLayout, @NonNull TextView fogUserRowName) {
    this.rootView = rootView;
    this.fogUserEdit = fogUserEdit;
    this.fogUserHasMsgThread = fogUserHasMsgThread;
    this.fogUserKind = fogUserKind;
    this.fogUserRowLayout = fogUserRowLayout;
    this.fogUserRowName = fogUserRowName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FogUserRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params to the inflater; attaching is done by addView when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static FogUserRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fog_user_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FogUserRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups go fog_user_edit, fog_user_has_msg_thread, fog_user_kind, then fog_user_row_name;
    // the first absent id ends the block, so a row missing fog_user_edit reports that id even if
    // others are absent too.
    missingId: {
      id = R.id.fog_user_edit;
      ImageView fogUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (fogUserEdit == null) {
        break missingId;
      }

      id = R.id.fog_user_has_msg_thread;
      ImageView fogUserHasMsgThread = ViewBindings.findChildViewById(rootView, id);
      if (fogUserHasMsgThread == null) {
        break missingId;
      }

      id = R.id.fog_user_kind;
      TextView fogUserKind = ViewBindings.findChildViewById(rootView, id);
      if (fogUserKind == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the layout field is the root itself; a root
      // of another type fails with ClassCastException here.
      LinearLayout fogUserRowLayout = (LinearLayout) rootView;

      id = R.id.fog_user_row_name;
      TextView fogUserRowName = ViewBindings.findChildViewById(rootView, id);
      if (fogUserRowName == null) {
        break missingId;
      }

      // rootView is passed twice, once for the private root and once for fogUserRowLayout.
      return new FogUserRowBinding((LinearLayout) rootView, fogUserEdit, fogUserHasMsgThread,
          fogUserKind, fogUserRowLayout, fogUserRowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
