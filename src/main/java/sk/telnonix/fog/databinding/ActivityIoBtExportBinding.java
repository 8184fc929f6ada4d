/*
 * Holds typed references to the views of the activity_io_bt_export layout, so callers need no
 * findViewById calls of their own. A caller either uses one of the two inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up six
 * required children by id under the root and then casts the root to LinearLayout. Only after that
 * does it build the binding, whose fields are final; a missing child aborts with an exception
 * naming that id.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ActivityIoBtExportBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind passes the same cast root for this field and
   * for ioBtTopLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ioBtImageView;

  @NonNull
  public final TextView ioBtImageViewLabel;

  @NonNull
  public final Button ioBtStatusBtnDiscoverable;

  @NonNull
  public final LinearLayout ioBtStatusLayoutSemaphore;

  @NonNull
  public final ScrollView ioBtStatusScroller;

  @NonNull
  public final TextView ioBtStatusText;

  /**
   * Not a looked-up child but the root itself, so this field and getRoot() refer to one view
   * object.
   */
  @NonNull
  public final LinearLayout ioBtTopLayout;

  private ActivityIoBtExportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ioBtImageView, @NonNull TextView ioBtImageViewLabel,
      @NonNull Button ioBtStatusBtnDiscoverable, @NonNull LinearLayout ioBtStatusLayoutSemaphore,
      @NonNull ScrollView ioBtStatusScroller, @NonNull TextView ioBtStatusText,
      @NonNull LinearLayout ioBtTopLayout) {
    this.rootView = rootView;
    this.ioBtImageView = ioBtImageView;
    this.ioBtImageViewLabel = ioBtImageViewLabel;
    this.ioBtStatusBtnDiscoverable = ioBtStatusBtnDiscoverable;
    this.ioBtStatusLayoutSemaphore = ioBtStatusLayoutSemaphore;
    this.ioBtStatusScroller = ioBtStatusScroller;
    this.ioBtStatusText = ioBtStatusText;
    this.ioBtTopLayout = ioBtTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIoBtExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIoBtExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater still uses parent to
    // build layout params while addView below does the attaching. That call needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_io_bt_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIoBtExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if the image view is found but its label is not, id is
    // R.id.io_bt_imageView_label and the message ends with a name of the form
    // package:id/io_bt_imageView_label; later lookups never run.
    missingId: {
      id = R.id.io_bt_imageView;
      ImageView ioBtImageView = ViewBindings.findChildViewById(rootView, id);
      if (ioBtImageView == null) {
        break missingId;
      }

      id = R.id.io_bt_imageView_label;
      TextView ioBtImageViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (ioBtImageViewLabel == null) {
        break missingId;
      }

      id = R.id.io_bt_status_btn_discoverable;
      Button ioBtStatusBtnDiscoverable = ViewBindings.findChildViewById(rootView, id);
      if (ioBtStatusBtnDiscoverable == null) {
        break missingId;
      }

      id = R.id.io_bt_status_layout_semaphore;
      LinearLayout ioBtStatusLayoutSemaphore = ViewBindings.findChildViewById(rootView, id);
      if (ioBtStatusLayoutSemaphore == null) {
        break missingId;
      }

      id = R.id.io_bt_status_scroller;
      ScrollView ioBtStatusScroller = ViewBindings.findChildViewById(rootView, id);
      if (ioBtStatusScroller == null) {
        break missingId;
      }

      id = R.id.io_bt_status_text;
      TextView ioBtStatusText = ViewBindings.findChildViewById(rootView, id);
      if (ioBtStatusText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-id exception.
      LinearLayout ioBtTopLayout = (LinearLayout) rootView;

      return new ActivityIoBtExportBinding((LinearLayout) rootView, ioBtImageView, ioBtImageViewLabel,
          ioBtStatusBtnDiscoverable, ioBtStatusLayoutSemaphore, ioBtStatusScroller, ioBtStatusText,
          ioBtTopLayout);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
