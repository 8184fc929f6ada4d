/*
 * Binds the activity_io_qr_import layout: a scan button and two text views found by id, plus the
 * LinearLayout root, which is exposed both as getRoot and as ioQrTopLayout. The inflate overloads
 * inflate the layout detached, optionally add it to a parent, and then call bind. bind succeeds
 * only when all three children exist under the root, and otherwise throws naming the first one
 * missing.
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

public final class ActivityIoQrImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ioQrScanBtn;

  @NonNull
  public final TextView ioQrTextContent;

  @NonNull
  public final TextView ioQrTextFormat;

  @NonNull
  public final LinearLayout ioQrTopLayout;

  private ActivityIoQrImportBinding(@NonNull LinearLayout rootView, @NonNull Button ioQrScanBtn,
      @NonNull TextView ioQrTextContent, @NonNull TextView ioQrTextFormat,
      @NonNull LinearLayout ioQrTopLayout) {
    this.rootView = rootView;
    this.ioQrScanBtn = ioQrScanBtn;
    this.ioQrTextContent = ioQrTextContent;
    this.ioQrTextFormat = ioQrTextFormat;
    this.ioQrTopLayout = ioQrTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIoQrImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIoQrImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root and is what
    // bind receives. When attachToParent is true, parent must be non-null for the addView that
    // follows.
    View root = inflater.inflate(R.layout.activity_io_qr_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIoQrImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and a null result breaks out with id still set. If the scan
    // button exists but the content text view does not, the exception names io_qr_textContent and
    // the format view is never searched.
    missingId: {
      id = R.id.io_qr_scanBtn;
      Button ioQrScanBtn = ViewBindings.findChildViewById(rootView, id);
      if (ioQrScanBtn == null) {
        break missingId;
      }

      id = R.id.io_qr_textContent;
      TextView ioQrTextContent = ViewBindings.findChildViewById(rootView, id);
      if (ioQrTextContent == null) {
        break missingId;
      }

      id = R.id.io_qr_textFormat;
      TextView ioQrTextFormat = ViewBindings.findChildViewById(rootView, id);
      if (ioQrTextFormat == null) {
        break missingId;
      }

      LinearLayout ioQrTopLayout = (LinearLayout) rootView;

      return new ActivityIoQrImportBinding((LinearLayout) rootView, ioQrScanBtn, ioQrTextContent,
          ioQrTextFormat, ioQrTopLayout);
    }
    // Only reached through a break; the numeric id is resolved to its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
