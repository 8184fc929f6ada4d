/*
 * Binds the fog_queue_row layout, a LinearLayout root over four TextViews, to final typed fields
 * so callers need no lookups of their own. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so every instance comes with all fields set. The root is
 * reachable twice, through getRoot and through fogQueueRowLayout.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FogQueueRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fogQueueRowCipherName;

  @NonNull
  public final LinearLayout fogQueueRowLayout;

  @NonNull
  public final TextView fogQueueRowName;

  @NonNull
  public final TextView fogQueueRowVisualiserName;

  @NonNull
  public final TextView searchKind;

  private FogQueueRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fogQueueRowCipherName, @NonNull LinearLayout fogQueueRowLayout,
      @NonNull TextView fogQueueRowName, @NonNull TextView fogQueueRowVisualiserName,
      @NonNull TextView searchKind) {
    this.rootView = rootView;
    this.fogQueueRowCipherName = fogQueueRowCipherName;
    this.fogQueueRowLayout = fogQueueRowLayout;
    this.fogQueueRowName = fogQueueRowName;
    this.fogQueueRowVisualiserName = fogQueueRowVisualiserName;
    this.searchKind = searchKind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FogQueueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only supplies layout
   * params; the root joins the parent by addView only when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static FogQueueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fog_queue_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FogQueueRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Children are looked up in a fixed order and the first one not found is reported; with
    // fog_queue_row_name missing, id holds R.id.fog_queue_row_name at the break and the last two
    // lookups never run.
    missingId: {
      id = R.id.fog_queue_row_cipher_name;
      TextView fogQueueRowCipherName = ViewBindings.findChildViewById(rootView, id);
      if (fogQueueRowCipherName == null) {
        break missingId;
      }

      // The root doubles as the layout field, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout fogQueueRowLayout = (LinearLayout) rootView;

      id = R.id.fog_queue_row_name;
      TextView fogQueueRowName = ViewBindings.findChildViewById(rootView, id);
      if (fogQueueRowName == null) {
        break missingId;
      }

      id = R.id.fog_queue_row_visualiser_name;
      TextView fogQueueRowVisualiserName = ViewBindings.findChildViewById(rootView, id);
      if (fogQueueRowVisualiserName == null) {
        break missingId;
      }

      id = R.id.searchKind;
      TextView searchKind = ViewBindings.findChildViewById(rootView, id);
      if (searchKind == null) {
        break missingId;
      }

      return new FogQueueRowBinding((LinearLayout) rootView, fogQueueRowCipherName,
          fogQueueRowLayout, fogQueueRowName, fogQueueRowVisualiserName, searchKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
