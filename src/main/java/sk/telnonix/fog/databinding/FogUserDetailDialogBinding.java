/*
 * Binds the fog_user_detail_dialog layout, a LinearLayout root holding two Buttons and four
 * TextViews, to final typed fields. It has the same four TextView ids as FogUserDetailBinding plus
 * fog_user_detail_ok_btn and fog_user_detail_cancel_btn. Both inflate overloads end in bind, the
 * only caller of the private constructor, so a built instance always has every field set;
 * fogUserDetailLayout is the root itself.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FogUserDetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fogUserDetailCancelBtn;

  @NonNull
  public final TextView fogUserDetailId;

  @NonNull
  public final TextView fogUserDetailKind;

  @NonNull
  public final LinearLayout fogUserDetailLayout;

  @NonNull
  public final Button fogUserDetailOkBtn;

  @NonNull
  public final TextView fogUserDetailQueueName;

  @NonNull
  public final TextView fogUserDetailUserName;

  private FogUserDetailDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button fogUserDetailCancelBtn, @NonNull TextView fogUserDetailId,
      @NonNull TextView fogUserDetailKind, @NonNull LinearLayout fogUserDetailLayout,
      @NonNull Button fogUserDetailOkBtn, @NonNull TextView fogUserDetailQueueName,
      @NonNull TextView fogUserDetailUserName) {
    this.rootView = rootView;
    this.fogUserDetailCancelBtn = fogUserDetailCancelBtn;
    this.fogUserDetailId = fogUserDetailId;
    this.fogUserDetailKind = fogUserDetailKind;
    this.fogUserDetailLayout = fogUserDetailLayout;
    this.fogUserDetailOkBtn = fogUserDetailOkBtn;
    this.fogUserDetailQueueName = fogUserDetailQueueName;
    this.fogUserDetailUserName = fogUserDetailUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FogUserDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so the parent only lends layout params; the root is added through
   * addView afterwards when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FogUserDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fog_user_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FogUserDetailDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Six lookups run in declaration order: cancel button, id, kind, ok button, queue name, user
    // name. With only the ok button absent, id is R.id.fog_user_detail_ok_btn at the break, and
    // the queue name and user name lookups are skipped.
    missingId: {
      id = R.id.fog_user_detail_cancel_btn;
      // findChildViewById is generic over its result type, so the Button type is not checked until
      // the assignment, where a child of another type with this id fails with ClassCastException.
      Button fogUserDetailCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailCancelBtn == null) {
        break missingId;
      }

      id = R.id.fog_user_detail_id;
      TextView fogUserDetailId = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailId == null) {
        break missingId;
      }

      id = R.id.fog_user_detail_kind;
      TextView fogUserDetailKind = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailKind == null) {
        break missingId;
      }

      // The layout field is the root cast to LinearLayout; the cast sits after three lookups, so
      // their misses are reported before any cast failure.
      LinearLayout fogUserDetailLayout = (LinearLayout) rootView;

      id = R.id.fog_user_detail_ok_btn;
      Button fogUserDetailOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailOkBtn == null) {
        break missingId;
      }

      id = R.id.fog_user_detail_queue_name;
      TextView fogUserDetailQueueName = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailQueueName == null) {
        break missingId;
      }

      id = R.id.fog_user_detail_user_name;
      TextView fogUserDetailUserName = ViewBindings.findChildViewById(rootView, id);
      if (fogUserDetailUserName == null) {
        break missingId;
      }

      return new FogUserDetailDialogBinding((LinearLayout) rootView, fogUserDetailCancelBtn,
          fogUserDetailId, fogUserDetailKind, fogUserDetailLayout, fogUserDetailOkBtn,
          fogUserDetailQueueName, fogUserDetailUserName);
    }
    // The message carries the full resource name, such as package:id/fog_user_detail_ok_btn in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
