/*
 * Binds every view of the fragment_user_msg_records layout to typed final fields under one
 * ConstraintLayout root. Its fields are those of FragmentUserHeaderMsgRecordsHeadBinding plus the
 * ListView that FragmentUserHeaderMsgRecordsListBinding binds. Inflation routes through bind,
 * which checks each ID in the order the fields are declared. bind then either returns a fully
 * populated instance or throws a NullPointerException naming the first missing view, so no
 * instance ever holds a null field.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserMsgRecordsBinding implements ViewBinding {
  /**
   * Shared with rootLayout: bind passes the same ConstraintLayout for both, so changing one
   * changes what the other shows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout exportButtons;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button userMsgJsonExport;

  @NonNull
  public final Button userMsgPdfExport;

  @NonNull
  public final EditText userMsgSearchSearchInText;

  @NonNull
  public final Button userMsgSearchSearchInTextBtn;

  @NonNull
  public final Button userMsgSearchSearchInTextResetBtn;

  @NonNull
  public final LinearLayout userMsgSearchSearchInTextSearch;

  @NonNull
  public final LinearLayout userMsgSearchSearchInTextTop;

  @NonNull
  public final TextView userMsgSearchSelectTimeSetFrom;

  @NonNull
  public final Spinner userMsgSearchSelectTimeSpinner;

  /**
   * Only this field distinguishes the class from FragmentUserHeaderMsgRecordsHeadBinding; its ID
   * is checked after the spinner and before the progress bar.
   */
  @NonNull
  public final ListView userMsgsFragmentUserMsgRecords;

  /**
   * A nested binding built from the included view found by ID, giving access to the included
   * layout's widgets instead of a bare View.
   */
  @NonNull
  public final ProgressBarWithTextBinding userNameFragmentProgressBar;

  @NonNull
  public final TextView userNameFragmentUserMsgRecords;

  /**
   * Reachable only from bind, which guarantees non-null arguments; the constructor only stores
   * references and does no checking of its own.
   */
  private FragmentUserMsgRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout exportButtons, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView title, @NonNull Button userMsgJsonExport, @NonNull Button userMsgPdfExport,
      @NonNull EditText userMsgSearchSearchInText, @NonNull Button userMsgSearchSearchInTextBtn,
      @NonNull Button userMsgSearchSearchInTextResetBtn,
      @NonNull LinearLayout userMsgSearchSearchInTextSearch,
      @NonNull LinearLayout userMsgSearchSearchInTextTop,
      @NonNull TextView userMsgSearchSelectTimeSetFrom, @NonNull Spinner userMsgSearchSelectTimeSpinner,
      @NonNull ListView userMsgsFragmentUserMsgRecords,
      @NonNull ProgressBarWithTextBinding userNameFragmentProgressBar,
      @NonNull TextView userNameFragmentUserMsgRecords) {
    this.rootView = rootView;
    this.exportButtons = exportButtons;
    this.rootLayout = rootLayout;
    this.title = title;
    this.userMsgJsonExport = userMsgJsonExport;
    this.userMsgPdfExport = userMsgPdfExport;
    this.userMsgSearchSearchInText = userMsgSearchSearchInText;
    this.userMsgSearchSearchInTextBtn = userMsgSearchSearchInTextBtn;
    this.userMsgSearchSearchInTextResetBtn = userMsgSearchSearchInTextResetBtn;
    this.userMsgSearchSearchInTextSearch = userMsgSearchSearchInTextSearch;
    this.userMsgSearchSearchInTextTop = userMsgSearchSearchInTextTop;
    this.userMsgSearchSelectTimeSetFrom = userMsgSearchSelectTimeSetFrom;
    this.userMsgSearchSelectTimeSpinner = userMsgSearchSelectTimeSpinner;
    this.userMsgsFragmentUserMsgRecords = userMsgsFragmentUserMsgRecords;
    this.userNameFragmentProgressBar = userNameFragmentProgressBar;
    this.userNameFragmentUserMsgRecords = userNameFragmentUserMsgRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMsgRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from no container and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMsgRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to derive layout params; attachToRoot stays false so that attaching
    // happens exactly once, in the branch below.
    View root = inflater.inflate(R.layout.fragment_user_msg_records, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers must supply a parent
      // whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The result is all or nothing. For example, if exportButtons and the list are both missing, the
   * exception names exportButtons, because that ID is checked first and the block is left at once.
   */
  @NonNull
  public static FragmentUserMsgRecordsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the exception.
    int id;
    // Lookups break out of this labeled block on the first null, so later IDs are never searched
    // once one fails, and id names the culprit.
    missingId: {
      id = R.id.exportButtons;
      LinearLayout exportButtons = ViewBindings.findChildViewById(rootView, id);
      if (exportButtons == null) {
        break missingId;
      }

      // The root is cast, not looked up; a non-ConstraintLayout root throws ClassCastException
      // here, but only when exportButtons was already found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_msg_json_export;
      Button userMsgJsonExport = ViewBindings.findChildViewById(rootView, id);
      if (userMsgJsonExport == null) {
        break missingId;
      }

      id = R.id.user_msg_pdf_export;
      Button userMsgPdfExport = ViewBindings.findChildViewById(rootView, id);
      if (userMsgPdfExport == null) {
        break missingId;
      }

      id = R.id.user_msg_search_search_in_text;
      EditText userMsgSearchSearchInText = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInText == null) {
        break missingId;
      }

      id = R.id.user_msg_search_search_in_text_btn;
      Button userMsgSearchSearchInTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInTextBtn == null) {
        break missingId;
      }

      id = R.id.user_msg_search_search_in_text_reset_btn;
      Button userMsgSearchSearchInTextResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInTextResetBtn == null) {
        break missingId;
      }

      id = R.id.user_msg_search_search_in_text_search;
      LinearLayout userMsgSearchSearchInTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInTextSearch == null) {
        break missingId;
      }

      id = R.id.user_msg_search_search_in_text_top;
      LinearLayout userMsgSearchSearchInTextTop = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInTextTop == null) {
        break missingId;
      }

      id = R.id.user_msg_search_select_time_set_from;
      TextView userMsgSearchSelectTimeSetFrom = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSelectTimeSetFrom == null) {
        break missingId;
      }

      id = R.id.user_msg_search_select_time_spinner;
      Spinner userMsgSearchSelectTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSelectTimeSpinner == null) {
        break missingId;
      }

      // The list is required like every other view, so a layout without this ID cannot be bound by
      // this class at all.
      id = R.id.user_msgs_fragment_user_msg_records;
      ListView userMsgsFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userMsgsFragmentUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.user_name_fragment_progressBar;
      // Kept as View so it can be wrapped below; the null check must run first, or the wrap would
      // receive null.
      View userNameFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentProgressBar == null) {
        break missingId;
      }
      // No catch surrounds this call, so any exception thrown while binding the included layout
      // escapes bind as is.
      ProgressBarWithTextBinding binding_userNameFragmentProgressBar = ProgressBarWithTextBinding.bind(userNameFragmentProgressBar);

      id = R.id.user_name_fragment_user_msg_records;
      TextView userNameFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentUserMsgRecords == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here and is the same
      // object already held as rootLayout.
      return new FragmentUserMsgRecordsBinding((ConstraintLayout) rootView, exportButtons, rootLayout,
          title, userMsgJsonExport, userMsgPdfExport, userMsgSearchSearchInText,
          userMsgSearchSearchInTextBtn, userMsgSearchSearchInTextResetBtn,
          userMsgSearchSearchInTextSearch, userMsgSearchSearchInTextTop,
          userMsgSearchSelectTimeSetFrom, userMsgSearchSelectTimeSpinner, userMsgsFragmentUserMsgRecords,
          binding_userNameFragmentProgressBar, userNameFragmentUserMsgRecords);
    }
    // The resource name makes the message readable, e.g. "sk.telnonix.fog:id/exportButtons" instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a mismatch between layout and binding
    // appears when bind runs, not later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
