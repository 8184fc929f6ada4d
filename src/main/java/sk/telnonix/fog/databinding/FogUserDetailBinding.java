/*
 * Binds the fog_user_detail layout, a LinearLayout root over four TextViews, to final typed
 * fields. Inflation in either overload ends in bind, which looks up every child and alone calls
 * the private constructor, so no instance has an unset field. fogUserDetailLayout and getRoot give
 * back the same root object.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FogUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fogUserDetailId;

  @NonNull
  public final TextView fogUserDetailKind;

  @NonNull
  public final LinearLayout fogUserDetailLayout;

  @NonNull
  public final TextView fogUserDetailQueueName;

  @NonNull
  public final TextView fogUserDetailUserName;

  private FogUserDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView fogUserDetailId,
      @NonNull TextView fogUserDetailKind, @NonNull LinearLayout fogUserDetailLayout,
      @NonNull TextView fogUserDetailQueueName, @NonNull TextView fogUserDetailUserName) {
    this.rootView = rootView;
    this.fogUserDetailId = fogUserDetailId;
    this.fogUserDetailKind = fogUserDetailKind;
    this.fogUserDetailLayout = fogUserDetailLayout;
    this.fogUserDetailQueueName = fogUserDetailQueueName;
    this.fogUserDetailUserName = fogUserDetailUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FogUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets the parent supply layout params without adding the
   * root; addView then attaches it only on request, so passing true requires a parent.
   */
  @NonNull
  public static FogUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fog_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FogUserDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Ids are tried in the order id, kind, queue name, user name; if both kind and user name are
    // missing, only fog_user_detail_kind appears in the error because the break stops at the first
    // gap.
    missingId: {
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

      // The cast comes after two lookups, so a non-LinearLayout root whose id or kind child is
      // absent reports the missing view, not a ClassCastException.
      LinearLayout fogUserDetailLayout = (LinearLayout) rootView;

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

      return new FogUserDetailBinding((LinearLayout) rootView, fogUserDetailId, fogUserDetailKind,
          fogUserDetailLayout, fogUserDetailQueueName, fogUserDetailUserName);
    }
    // getResourceName turns the int id back into its full name, of the form
    // package:id/fog_user_detail_kind, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
