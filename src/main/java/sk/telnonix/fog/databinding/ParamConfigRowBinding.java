/*
 * Binds one parameter configuration row: a name label, an editable value, and a list area with its
 * own layout, ListView and selected-item text. Inflation through either overload ends in bind,
 * which can also take a root inflated elsewhere. bind checks five children in order: list, list
 * layout, selected text, name, value. It returns an instance with every field non-null, or throws
 * with the resource name of the first one it could not find.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class ParamConfigRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paramConfigRowLayout;

  @NonNull
  public final ListView paramConfigRowList;

  @NonNull
  public final LinearLayout paramConfigRowListLayout;

  @NonNull
  public final TextView paramConfigRowListSelected;

  @NonNull
  public final TextView paramConfigRowName;

  @NonNull
  public final EditText paramConfigRowValue;

  private ParamConfigRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paramConfigRowLayout, @NonNull ListView paramConfigRowList,
      @NonNull LinearLayout paramConfigRowListLayout,
      @NonNull TextView paramConfigRowListSelected, @NonNull TextView paramConfigRowName,
      @NonNull EditText paramConfigRowValue) {
    this.rootView = rootView;
    this.paramConfigRowLayout = paramConfigRowLayout;
    this.paramConfigRowList = paramConfigRowList;
    this.paramConfigRowListLayout = paramConfigRowListLayout;
    this.paramConfigRowListSelected = paramConfigRowListSelected;
    this.paramConfigRowName = paramConfigRowName;
    this.paramConfigRowValue = paramConfigRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamConfigRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamConfigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attachment, and addView runs only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.param_config_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamConfigRowBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup; a break out of the labelled block leaves it
    // on the view that was missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before any child is
      // checked.
      LinearLayout paramConfigRowLayout = (LinearLayout) rootView;

      id = R.id.param_config_row_list;
      ListView paramConfigRowList = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowList == null) {
        break missingId;
      }

      id = R.id.param_config_row_list_layout;
      LinearLayout paramConfigRowListLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowListLayout == null) {
        break missingId;
      }

      id = R.id.param_config_row_list_selected;
      TextView paramConfigRowListSelected = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowListSelected == null) {
        break missingId;
      }

      id = R.id.param_config_row_name;
      TextView paramConfigRowName = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowName == null) {
        break missingId;
      }

      id = R.id.param_config_row_value;
      EditText paramConfigRowValue = ViewBindings.findChildViewById(rootView, id);
      if (paramConfigRowValue == null) {
        break missingId;
      }

      return new ParamConfigRowBinding((LinearLayout) rootView, paramConfigRowLayout,
          paramConfigRowList, paramConfigRowListLayout, paramConfigRowListSelected,
          paramConfigRowName, paramConfigRowValue);
    }
    // For a row layout without an EditText value, the first four lookups pass and this reports
    // sk.telnonix.fog:id/param_config_row_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
