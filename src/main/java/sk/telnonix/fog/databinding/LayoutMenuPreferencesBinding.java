/*
 * Holds typed references to a preferences menu entry: its root row plus an image child and a text
 * child. Both inflate overloads delegate to bind. bind verifies the image first and then the text,
 * and either returns an instance with both fields set or throws, naming the first ID that was
 * absent.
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

public final class LayoutMenuPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMenuPreferences;

  @NonNull
  public final ImageView layoutMenuPreferencesImage;

  @NonNull
  public final TextView layoutMenuPreferencesText;

  private LayoutMenuPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMenuPreferences, @NonNull ImageView layoutMenuPreferencesImage,
      @NonNull TextView layoutMenuPreferencesText) {
    this.rootView = rootView;
    this.layoutMenuPreferences = layoutMenuPreferences;
    this.layoutMenuPreferencesImage = layoutMenuPreferencesImage;
    this.layoutMenuPreferencesText = layoutMenuPreferencesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuPreferencesBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break out of the block leaves it naming the missing
    // view.
    int id;
    missingId: {
      LinearLayout layoutMenuPreferences = (LinearLayout) rootView;

      id = R.id.layout_menu_preferences_image;
      ImageView layoutMenuPreferencesImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuPreferencesImage == null) {
        break missingId;
      }

      id = R.id.layout_menu_preferences_text;
      TextView layoutMenuPreferencesText = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuPreferencesText == null) {
        break missingId;
      }

      return new LayoutMenuPreferencesBinding((LinearLayout) rootView, layoutMenuPreferences,
          layoutMenuPreferencesImage, layoutMenuPreferencesText);
    }
    // If the image is absent, this gives sk.telnonix.fog:id/layout_menu_preferences_image and the
    // text view is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
