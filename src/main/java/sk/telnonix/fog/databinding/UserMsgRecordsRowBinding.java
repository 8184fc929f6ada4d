/*
 * Binds one row of the user_msg_records_row layout, a LinearLayout holding seven TextViews.
 * inflate builds the row and hands its root to bind. bind resolves each TextView by id in a fixed
 * order and then constructs the binding. The resulting object only stores view references, so
 * filling in text is left to whoever holds it.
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

public final class UserMsgRecordsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the seven public TextViews is final and set once by the constructor, so it keeps
   * pointing at the view found in this row.
   */
  @NonNull
  public final TextView createdUserMsgRecords;

  @NonNull
  public final TextView msgUserMsgRecords;

  @NonNull
  public final TextView noteUserMsgRecords;

  @NonNull
  public final TextView parsedTimeUserMsgRecords;

  @NonNull
  public final TextView recordIdUserMsgRecords;

  @NonNull
  public final TextView userIdUserMsgRecords;

  @NonNull
  public final TextView userNameUserMsgRecords;

  private UserMsgRecordsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdUserMsgRecords, @NonNull TextView msgUserMsgRecords,
      @NonNull TextView noteUserMsgRecords, @NonNull TextView parsedTimeUserMsgRecords,
      @NonNull TextView recordIdUserMsgRecords, @NonNull TextView userIdUserMsgRecords,
      @NonNull TextView userNameUserMsgRecords) {
    this.rootView = rootView;
    this.createdUserMsgRecords = createdUserMsgRecords;
    this.msgUserMsgRecords = msgUserMsgRecords;
    this.noteUserMsgRecords = noteUserMsgRecords;
    this.parsedTimeUserMsgRecords = parsedTimeUserMsgRecords;
    this.recordIdUserMsgRecords = recordIdUserMsgRecords;
    this.userIdUserMsgRecords = userIdUserMsgRecords;
    this.userNameUserMsgRecords = userNameUserMsgRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMsgRecordsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the row's root are not applied; the
    // three-argument overload with a parent avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMsgRecordsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the row root itself instead of parent, which bind
    // needs; attaching, if asked for, is done just below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_msg_records_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMsgRecordsRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.created_user_msg_records;
      // The lookup order below fixes which id is reported: if both the note and the user name
      // views are absent, the exception names the note id because it is checked first.
      TextView createdUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (createdUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.msg_user_msg_records;
      TextView msgUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (msgUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.note_user_msg_records;
      TextView noteUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (noteUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.parsed_time_user_msg_records;
      TextView parsedTimeUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (parsedTimeUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.record_id_user_msg_records;
      TextView recordIdUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (recordIdUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.user_id_user_msg_records;
      TextView userIdUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userIdUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.user_name_user_msg_records;
      TextView userNameUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userNameUserMsgRecords == null) {
        break missingId;
      }

      // All seven lookups succeeded at this point; the cast requires the row's root element to be
      // a LinearLayout.
      return new UserMsgRecordsRowBinding((LinearLayout) rootView, createdUserMsgRecords,
          msgUserMsgRecords, noteUserMsgRecords, parsedTimeUserMsgRecords, recordIdUserMsgRecords,
          userIdUserMsgRecords, userNameUserMsgRecords);
    }
    // Converts the integer id left by the break into its resource name, so the
    // NullPointerException message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
