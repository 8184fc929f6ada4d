/*
 * Gives typed access to the user records menu entry: a LinearLayout root with an image and a text
 * child. The inflate overloads inflate the layout and pass it to bind. bind checks the image and
 * then the text, returning a fully populated instance or throwing on the first absent child with
 * its full resource name.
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

public final class LayoutMenuUserRecordsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMenuUserRecordsView;

  @NonNull
  public final ImageView layoutMenuUserRecordsViewImage;

  @NonNull
  public final TextView layoutMenuUserRecordsViewText;

  private LayoutMenuUserRecordsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMenuUserRecordsView,
      @NonNull ImageView layoutMenuUserRecordsViewImage,
      @NonNull TextView layoutMenuUserRecordsViewText) {
    this.rootView = rootView;
    this.layoutMenuUserRecordsView = layoutMenuUserRecordsView;
    this.layoutMenuUserRecordsViewImage = layoutMenuUserRecordsViewImage;
    this.layoutMenuUserRecordsViewText = layoutMenuUserRecordsViewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuUserRecordsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuUserRecordsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; it is added to the parent only when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_menu_user_records_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuUserRecordsViewBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the error after the block can name exactly the view
    // that failed.
    int id;
    missingId: {
      LinearLayout layoutMenuUserRecordsView = (LinearLayout) rootView;

      id = R.id.layout_menu_user_records_view_image;
      ImageView layoutMenuUserRecordsViewImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuUserRecordsViewImage == null) {
        break missingId;
      }

      id = R.id.layout_menu_user_records_view_text;
      TextView layoutMenuUserRecordsViewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuUserRecordsViewText == null) {
        break missingId;
      }

      return new LayoutMenuUserRecordsViewBinding((LinearLayout) rootView,
          layoutMenuUserRecordsView, layoutMenuUserRecordsViewImage, layoutMenuUserRecordsViewText
          );
    }
    // For a missing image, the message ends with
    // sk.telnonix.fog:id/layout_menu_user_records_view_image, because the check stops at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
