/*
 * Binds a queue name row whose LinearLayout root holds one required text view. Both inflate
 * overloads lead to bind, which either returns the holder or throws, naming that view's ID.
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

public final class QueueNameRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fogQueueNameRowId;

  private QueueNameRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fogQueueNameRowId) {
    this.rootView = rootView;
    this.fogQueueNameRowId = fogQueueNameRowId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueNameRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueNameRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is skipped at inflation and done here only on request; a null parent cannot be
    // combined with attachToParent true.
    View root = inflater.inflate(R.layout.queue_name_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueNameRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fog_queue_name_row_id;
      TextView fogQueueNameRowId = ViewBindings.findChildViewById(rootView, id);
      if (fogQueueNameRowId == null) {
        break missingId;
      }

      return new QueueNameRowBinding((LinearLayout) rootView, fogQueueNameRowId);
    }
    // Only one lookup exists, so reaching this point always means the fog_queue_name_row_id view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
