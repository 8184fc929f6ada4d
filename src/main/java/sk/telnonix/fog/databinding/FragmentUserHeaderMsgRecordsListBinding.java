/*
 * Binds the fragment_user_header_msg_records_list layout, whose only required child is a ListView,
 * to a typed object. Both inflate overloads end in bind, which casts the root, looks up that one
 * ID and throws a NullPointerException naming it if it is absent.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserHeaderMsgRecordsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ListView userMsgsFragmentUserMsgRecords;

  private FragmentUserHeaderMsgRecordsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ListView userMsgsFragmentUserMsgRecords) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.userMsgsFragmentUserMsgRecords = userMsgsFragmentUserMsgRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHeaderMsgRecordsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHeaderMsgRecordsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_user_header_msg_records_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHeaderMsgRecordsListBinding bind(@NonNull View rootView) {
    // The root needs no lookup; a root that is not a ConstraintLayout makes this cast throw
    // ClassCastException before the list is searched.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id = R.id.user_msgs_fragment_user_msg_records;
    ListView userMsgsFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
    // With only one required view, the error is thrown inline here instead of through the labeled
    // block used by the larger bindings above.
    if (userMsgsFragmentUserMsgRecords == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentUserHeaderMsgRecordsListBinding((ConstraintLayout) rootView, rootLayout,
        userMsgsFragmentUserMsgRecords);
  }
}
