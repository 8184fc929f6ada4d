/*
 * Binds a search result row: a LinearLayout root holding kind, queue name and user name text
 * views. Callers inflate it through either overload or pass an existing root to bind. bind checks
 * the three text views in a fixed order and takes the root cast between the second and third. It
 * returns a holder with every field set, or throws with the first missing ID.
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

public final class SearchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchKind;

  @NonNull
  public final TextView searchQName;

  @NonNull
  public final LinearLayout searchRowLayout;

  @NonNull
  public final TextView searchUName;

  private SearchRowBinding(@NonNull LinearLayout rootView, @NonNull TextView searchKind,
      @NonNull TextView searchQName, @NonNull LinearLayout searchRowLayout,
      @NonNull TextView searchUName) {
    this.rootView = rootView;
    this.searchKind = searchKind;
    this.searchQName = searchQName;
    this.searchRowLayout = searchRowLayout;
    this.searchUName = searchUName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; added to parent only when attachToParent is true, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.search_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRowBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the message after the block names the failing view.
    int id;
    missingId: {
      id = R.id.searchKind;
      TextView searchKind = ViewBindings.findChildViewById(rootView, id);
      if (searchKind == null) {
        break missingId;
      }

      id = R.id.searchQName;
      TextView searchQName = ViewBindings.findChildViewById(rootView, id);
      if (searchQName == null) {
        break missingId;
      }

      // Cast only after the kind and queue name views are found, so a missing one of those is
      // reported before a wrong root type fails here.
      LinearLayout searchRowLayout = (LinearLayout) rootView;

      id = R.id.searchUName;
      TextView searchUName = ViewBindings.findChildViewById(rootView, id);
      if (searchUName == null) {
        break missingId;
      }

      return new SearchRowBinding((LinearLayout) rootView, searchKind, searchQName, searchRowLayout,
          searchUName);
    }
    // If only the user name view is missing, the message ends with sk.telnonix.fog:id/searchUName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
