/*
 * Binds the user config settings menu entry, exposing its root row, an image and a text label as
 * non-null typed fields. Callers inflate it through either inflate overload or hand an existing
 * root to bind. bind looks up the image and then the text; a missing one ends binding with a
 * NullPointerException that names its resource ID.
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

public final class LayoutMenuUserConfigSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMenuUserConfigSettings;

  @NonNull
  public final ImageView layoutMenuUserConfigSettingsImage;

  @NonNull
  public final TextView layoutMenuUserConfigSettingsText;

  private LayoutMenuUserConfigSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMenuUserConfigSettings,
      @NonNull ImageView layoutMenuUserConfigSettingsImage,
      @NonNull TextView layoutMenuUserConfigSettingsText) {
    this.rootView = rootView;
    this.layoutMenuUserConfigSettings = layoutMenuUserConfigSettings;
    this.layoutMenuUserConfigSettingsImage = layoutMenuUserConfigSettingsImage;
    this.layoutMenuUserConfigSettingsText = layoutMenuUserConfigSettingsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuUserConfigSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuUserConfigSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachFalse keeps inflate from attaching the view, so the explicit addView below is the only
    // attachment and happens only on request; a null parent with attachToParent true cannot be
    // added to.
    View root = inflater.inflate(R.layout.layout_menu_user_config_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuUserConfigSettingsBinding bind(@NonNull View rootView) {
    // Set just before every lookup; the catch-all throw after the block reads it to report which
    // view was missing.
    int id;
    missingId: {
      LinearLayout layoutMenuUserConfigSettings = (LinearLayout) rootView;

      id = R.id.layout_menu_user_config_settings_image;
      ImageView layoutMenuUserConfigSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuUserConfigSettingsImage == null) {
        break missingId;
      }

      id = R.id.layout_menu_user_config_settings_text;
      TextView layoutMenuUserConfigSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuUserConfigSettingsText == null) {
        break missingId;
      }

      return new LayoutMenuUserConfigSettingsBinding((LinearLayout) rootView,
          layoutMenuUserConfigSettings, layoutMenuUserConfigSettingsImage,
          layoutMenuUserConfigSettingsText);
    }
    // For example, a layout without the text view reaches this line with id naming
    // layout_menu_user_config_settings_text, after the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
