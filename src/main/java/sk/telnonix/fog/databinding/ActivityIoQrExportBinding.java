/*
 * Binds the activity_io_qr_export layout, whose only looked-up child is one ImageView. The
 * LinearLayout root is exposed both through getRoot and as ioQrTopLayout. Both inflate overloads
 * inflate the layout and hand the root to bind, which checks that single child and then casts the
 * root.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ActivityIoQrExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ioQrImageView;

  @NonNull
  public final LinearLayout ioQrTopLayout;

  private ActivityIoQrExportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ioQrImageView, @NonNull LinearLayout ioQrTopLayout) {
    this.rootView = rootView;
    this.ioQrImageView = ioQrImageView;
    this.ioQrTopLayout = ioQrTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIoQrExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIoQrExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_io_qr_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIoQrExportBinding bind(@NonNull View rootView) {
    // With just one required child, a missing view throws at once instead of breaking out of a
    // labeled block. The message carries the resource name of io_qr_imageView.
    int id = R.id.io_qr_imageView;
    ImageView ioQrImageView = ViewBindings.findChildViewById(rootView, id);
    if (ioQrImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a LinearLayout fails here with ClassCastException; the same object is
    // stored as both rootView and ioQrTopLayout.
    LinearLayout ioQrTopLayout = (LinearLayout) rootView;

    return new ActivityIoQrExportBinding((LinearLayout) rootView, ioQrImageView, ioQrTopLayout);
  }
}
