/*
 * Binds the parameter configuration panel: a LinearLayout root holding cancel and OK image
 * buttons, a ListView and a status text. Both inflate overloads inflate the layout and pass the
 * root to bind. bind checks the four children in a fixed order and takes the root cast part way
 * through. It returns an instance only when every child exists, and otherwise throws, naming the
 * first ID not found.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ParamConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton paramConfigRowCancel;

  @NonNull
  public final LinearLayout paramConfigRowLayout;

  @NonNull
  public final ListView paramConfigRowList;

  @NonNull
  public final ImageButton paramConfigRowOk;

  @NonNull
  public final TextView paramConfigRowStatus;

  private ParamConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton paramConfigRowCancel, @NonNull LinearLayout paramConfigRowLayout,
      @NonNull ListView paramConfigRowList, @NonNull ImageButton paramConfigRowOk,
      @NonNull TextView paramConfigRowStatus) {
    this.rootView = rootView;
    this.paramConfigRowCancel = paramConfigRowCancel;
    this.paramConfigRowLayout = paramConfigRowLayout;
    this.paramConfigRowList = paramConfigRowList;
    this.paramConfigRowOk = paramConfigRowOk;
    this.paramConfigRowStatus = paramConfigRowStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment, then added to parent only if asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.param_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamConfigBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves it on the missing view's ID.
    int id;
    missingId: {
      id = R.id.param_config_row_cancel;
      ImageButton paramConfigRowCancel = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowCancel == null) {
        break missingId;
      }

      // The root is cast only after the cancel button is found, so a layout missing that button
      // reports the missing ID before any cast problem with the root type can surface.
      LinearLayout paramConfigRowLayout = (LinearLayout) rootView;

      id = R.id.param_config_row_list;
      ListView paramConfigRowList = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowList == null) {
        break missingId;
      }

      id = R.id.param_config_row_ok;
      ImageButton paramConfigRowOk = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowOk == null) {
        break missingId;
      }

      id = R.id.param_config_row_status;
      TextView paramConfigRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowStatus == null) {
        break missingId;
      }

      return new ParamConfigBinding((LinearLayout) rootView, paramConfigRowCancel,
          paramConfigRowLayout, paramConfigRowList, paramConfigRowOk, paramConfigRowStatus);
    }
    // If the OK button is the first one absent, the message names
    // sk.telnonix.fog:id/param_config_row_ok; the status text is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
