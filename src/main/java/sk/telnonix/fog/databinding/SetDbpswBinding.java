/*
 * Wraps the set_dbpsw layout so callers reach its nine views through typed final fields instead of
 * repeated id lookups. Callers get an instance only through the static inflate overloads or bind.
 * inflate turns the layout resource into a view tree and hands its root to bind. bind looks up
 * every required child by id and passes them, with the root cast to LinearLayout, to the private
 * constructor. The fields are final, so each keeps pointing at the same view for the life of the
 * instance.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class SetDbpswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dbPsw1;

  @NonNull
  public final EditText dbPsw2;

  @NonNull
  public final TextView dbPswAgainLabel;

  @NonNull
  public final CheckBox dbPswCheckBox;

  @NonNull
  public final TextView dbPswLabel;

  @NonNull
  public final LinearLayout dbPswLayout;

  @NonNull
  public final Button dbPswLayoutNoEncryptedBtn;

  @NonNull
  public final Button dbPswLayoutOkBtn;

  @NonNull
  public final TextView dbPswStatus;

  /**
   * Only bind calls this, after each lookup has returned non-null, so every field is set to a real
   * view.
   */
  private SetDbpswBinding(@NonNull LinearLayout rootView, @NonNull EditText dbPsw1,
      @NonNull EditText dbPsw2, @NonNull TextView dbPswAgainLabel, @NonNull CheckBox dbPswCheckBox,
      @NonNull TextView dbPswLabel, @NonNull LinearLayout dbPswLayout,
      @NonNull Button dbPswLayoutNoEncryptedBtn, @NonNull Button dbPswLayoutOkBtn,
      @NonNull TextView dbPswStatus) {
    this.rootView = rootView;
    this.dbPsw1 = dbPsw1;
    this.dbPsw2 = dbPsw2;
    this.dbPswAgainLabel = dbPswAgainLabel;
    this.dbPswCheckBox = dbPswCheckBox;
    this.dbPswLabel = dbPswLabel;
    this.dbPswLayout = dbPswLayout;
    this.dbPswLayoutNoEncryptedBtn = dbPswLayoutNoEncryptedBtn;
    this.dbPswLayoutOkBtn = dbPswLayoutOkBtn;
    this.dbPswStatus = dbPswStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDbpswBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDbpswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout's own root
    // rather than parent; parent still supplies layout parameters when given, and the root is
    // attached below only on request.
    View root = inflater.inflate(R.layout.set_dbpsw, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDbpswBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dbPsw1;
      EditText dbPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (dbPsw1 == null) {
        break missingId;
      }

      id = R.id.dbPsw2;
      EditText dbPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (dbPsw2 == null) {
        break missingId;
      }

      id = R.id.dbPswAgainLabel;
      TextView dbPswAgainLabel = ViewBindings.findChildViewById(rootView, id);
      if (dbPswAgainLabel == null) {
        break missingId;
      }

      id = R.id.dbPswCheckBox;
      CheckBox dbPswCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dbPswCheckBox == null) {
        break missingId;
      }

      id = R.id.dbPswLabel;
      TextView dbPswLabel = ViewBindings.findChildViewById(rootView, id);
      if (dbPswLabel == null) {
        break missingId;
      }

      id = R.id.dbPswLayout;
      LinearLayout dbPswLayout = ViewBindings.findChildViewById(rootView, id);
      if (dbPswLayout == null) {
        break missingId;
      }

      id = R.id.dbPswLayoutNoEncryptedBtn;
      Button dbPswLayoutNoEncryptedBtn = ViewBindings.findChildViewById(rootView, id);
      if (dbPswLayoutNoEncryptedBtn == null) {
        break missingId;
      }

      id = R.id.dbPswLayoutOkBtn;
      Button dbPswLayoutOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dbPswLayoutOkBtn == null) {
        break missingId;
      }

      id = R.id.dbPswStatus;
      TextView dbPswStatus = ViewBindings.findChildViewById(rootView, id);
      if (dbPswStatus == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; a different root type fails
      // here with ClassCastException.
      return new SetDbpswBinding((LinearLayout) rootView, dbPsw1, dbPsw2, dbPswAgainLabel,
          dbPswCheckBox, dbPswLabel, dbPswLayout, dbPswLayoutNoEncryptedBtn, dbPswLayoutOkBtn,
          dbPswStatus);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null; for
    // example, if dbPsw1 is found but dbPsw2 is not, id is R.id.dbPsw2 and the later views are
    // never searched. getResourceName turns that integer into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
