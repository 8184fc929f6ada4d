/*
 * Binds the activity_io_bt_import layout: an import button, a RecyclerView for the device list and
 * the ScrollView around it, all found by id. The LinearLayout root is exposed both through getRoot
 * and as ioBtTopLayout. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and then call bind, which needs all three children to exist.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ActivityIoBtImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ioBtImportBtn;

  @NonNull
  public final RecyclerView ioBtImportDeviceList;

  @NonNull
  public final ScrollView ioBtImportDeviceListScrollview;

  /**
   * Holds the root view itself rather than a found child, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout ioBtTopLayout;

  private ActivityIoBtImportBinding(@NonNull LinearLayout rootView,
      @NonNull Button ioBtImportBtn, @NonNull RecyclerView ioBtImportDeviceList,
      @NonNull ScrollView ioBtImportDeviceListScrollview, @NonNull LinearLayout ioBtTopLayout) {
    this.rootView = rootView;
    this.ioBtImportBtn = ioBtImportBtn;
    this.ioBtImportDeviceList = ioBtImportDeviceList;
    this.ioBtImportDeviceListScrollview = ioBtImportDeviceListScrollview;
    this.ioBtTopLayout = ioBtTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIoBtImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIoBtImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params;
    // the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_io_bt_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIoBtImportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it holds the first missing id. With the
    // button found but the RecyclerView absent, the thrown message names io_bt_import_device_list
    // and the ScrollView is never searched.
    missingId: {
      id = R.id.io_bt_import_btn;
      Button ioBtImportBtn = ViewBindings.findChildViewById(rootView, id);
      if (ioBtImportBtn == null) {
        break missingId;
      }

      id = R.id.io_bt_import_device_list;
      RecyclerView ioBtImportDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (ioBtImportDeviceList == null) {
        break missingId;
      }

      id = R.id.io_bt_import_device_list_scrollview;
      ScrollView ioBtImportDeviceListScrollview = ViewBindings.findChildViewById(rootView, id);
      if (ioBtImportDeviceListScrollview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      LinearLayout ioBtTopLayout = (LinearLayout) rootView;

      return new ActivityIoBtImportBinding((LinearLayout) rootView, ioBtImportBtn,
          ioBtImportDeviceList, ioBtImportDeviceListScrollview, ioBtTopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
