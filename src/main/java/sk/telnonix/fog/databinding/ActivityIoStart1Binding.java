/*
 * Binds the activity_io_start_1 layout, which holds four buttons and two nested LinearLayouts
 * found by id. The LinearLayout root is exposed both through getRoot and as ioStart1TopLayout.
 * Callers get an instance from an inflate overload or by passing an inflated root to bind. bind
 * requires all six children, and the first one it cannot find ends the call with an exception
 * naming that id.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ActivityIoStart1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ioStart1Bt;

  @NonNull
  public final Button ioStart1Export;

  @NonNull
  public final Button ioStart1Import;

  @NonNull
  public final LinearLayout ioStart1IoLayout;

  @NonNull
  public final Button ioStart1Qr;

  @NonNull
  public final LinearLayout ioStart1QrBtLayout;

  /**
   * The root itself, stored twice: here and in the private rootView field behind getRoot.
   */
  @NonNull
  public final LinearLayout ioStart1TopLayout;

  private ActivityIoStart1Binding(@NonNull LinearLayout rootView, @NonNull Button ioStart1Bt,
      @NonNull Button ioStart1Export, @NonNull Button ioStart1Import,
      @NonNull LinearLayout ioStart1IoLayout, @NonNull Button ioStart1Qr,
      @NonNull LinearLayout ioStart1QrBtLayout, @NonNull LinearLayout ioStart1TopLayout) {
    this.rootView = rootView;
    this.ioStart1Bt = ioStart1Bt;
    this.ioStart1Export = ioStart1Export;
    this.ioStart1Import = ioStart1Import;
    this.ioStart1IoLayout = ioStart1IoLayout;
    this.ioStart1Qr = ioStart1Qr;
    this.ioStart1QrBtLayout = ioStart1QrBtLayout;
    this.ioStart1TopLayout = ioStart1TopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIoStart1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIoStart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_io_start_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIoStart1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the six lookups decides which id is reported when several are missing. If
    // io_start_1_export and io_start_1_qr are both absent, the block breaks at the second lookup,
    // so only io_start_1_export is named.
    missingId: {
      id = R.id.io_start_1_bt;
      Button ioStart1Bt = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1Bt == null) {
        break missingId;
      }

      id = R.id.io_start_1_export;
      Button ioStart1Export = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1Export == null) {
        break missingId;
      }

      id = R.id.io_start_1_import;
      Button ioStart1Import = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1Import == null) {
        break missingId;
      }

      id = R.id.io_start_1_io_layout;
      LinearLayout ioStart1IoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1IoLayout == null) {
        break missingId;
      }

      id = R.id.io_start_1_qr;
      Button ioStart1Qr = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1Qr == null) {
        break missingId;
      }

      id = R.id.io_start_1_qr_bt_layout;
      LinearLayout ioStart1QrBtLayout = ViewBindings.findChildViewById(rootView, id);
      if (ioStart1QrBtLayout == null) {
        break missingId;
      }

      // Cast after every child was found; a root of another type throws ClassCastException rather
      // than the missing-id exception.
      LinearLayout ioStart1TopLayout = (LinearLayout) rootView;

      return new ActivityIoStart1Binding((LinearLayout) rootView, ioStart1Bt, ioStart1Export,
          ioStart1Import, ioStart1IoLayout, ioStart1Qr, ioStart1QrBtLayout, ioStart1TopLayout);
    }
    // Reached only via break; id still holds the failed lookup, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
