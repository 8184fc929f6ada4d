/*
 * Binds the fragment_user_msg_records_old layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to typed final fields. Unlike FragmentUserMsgRecordsBinding it has no title,
 * exportButtons, rootLayout or userMsgSearchSearchInTextSearch field, binds an EditText under the
 * user_msg_search_search_in_text_top ID, and adds the LinearLayouts msgRecordsBottomLayout and
 * userMsgSearchSelectTimeFromSetLayout. inflate delegates to bind, which returns only when every
 * ID resolves. Otherwise it throws a NullPointerException naming the first ID that failed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserMsgRecordsOldBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot() returns that type, and bind requires the inflated root to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout msgRecordsBottomLayout;

  @NonNull
  public final Button userMsgJsonExport;

  @NonNull
  public final Button userMsgPdfExport;

  @NonNull
  public final Button userMsgSearchSearchInTextBtn;

  @NonNull
  public final Button userMsgSearchSearchInTextResetBtn;

  /**
   * The same ID name is bound as a LinearLayout in FragmentUserMsgRecordsBinding; here the result
   * is assigned to an EditText, so a view of another type at this ID fails with
   * ClassCastException.
   */
  @NonNull
  public final EditText userMsgSearchSearchInTextTop;

  @NonNull
  public final LinearLayout userMsgSearchSelectTimeFromSetLayout;

  @NonNull
  public final TextView userMsgSearchSelectTimeSetFrom;

  @NonNull
  public final Spinner userMsgSearchSelectTimeSpinner;

  @NonNull
  public final ListView userMsgsFragmentUserMsgRecords;

  /**
   * Holds the nested binding of the included layout, built in bind from the view found by ID.
   */
  @NonNull
  public final ProgressBarWithTextBinding userNameFragmentProgressBar;

  @NonNull
  public final TextView userNameFragmentUserMsgRecords;

  /**
   * Called only from bind after every lookup succeeded, so each stored reference is non-null.
   */
  private FragmentUserMsgRecordsOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout msgRecordsBottomLayout, @NonNull Button userMsgJsonExport,
      @NonNull Button userMsgPdfExport, @NonNull Button userMsgSearchSearchInTextBtn,
      @NonNull Button userMsgSearchSearchInTextResetBtn, @NonNull EditText userMsgSearchSearchInTextTop,
      @NonNull LinearLayout userMsgSearchSelectTimeFromSetLayout,
      @NonNull TextView userMsgSearchSelectTimeSetFrom, @NonNull Spinner userMsgSearchSelectTimeSpinner,
      @NonNull ListView userMsgsFragmentUserMsgRecords,
      @NonNull ProgressBarWithTextBinding userNameFragmentProgressBar,
      @NonNull TextView userNameFragmentUserMsgRecords) {
    this.rootView = rootView;
    this.msgRecordsBottomLayout = msgRecordsBottomLayout;
    this.userMsgJsonExport = userMsgJsonExport;
    this.userMsgPdfExport = userMsgPdfExport;
    this.userMsgSearchSearchInTextBtn = userMsgSearchSearchInTextBtn;
    this.userMsgSearchSearchInTextResetBtn = userMsgSearchSearchInTextResetBtn;
    this.userMsgSearchSearchInTextTop = userMsgSearchSearchInTextTop;
    this.userMsgSearchSelectTimeFromSetLayout = userMsgSearchSelectTimeFromSetLayout;
    this.userMsgSearchSelectTimeSetFrom = userMsgSearchSelectTimeSetFrom;
    this.userMsgSearchSelectTimeSpinner = userMsgSearchSelectTimeSpinner;
    this.userMsgsFragmentUserMsgRecords = userMsgsFragmentUserMsgRecords;
    this.userNameFragmentProgressBar = userNameFragmentProgressBar;
    this.userNameFragmentUserMsgRecords = userNameFragmentUserMsgRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMsgRecordsOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are dropped and nothing is attached; the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMsgRecordsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is left to the branch below so
    // it happens at most once.
    View root = inflater.inflate(R.layout.fragment_user_msg_records_old, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order; if both user_msg_pdf_export and the list are missing, the
   * message names user_msg_pdf_export, whose check comes first.
   */
  @NonNull
  public static FragmentUserMsgRecordsOldBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the exception.
    int id;
    // Any null lookup leaves this labeled block for the shared throw, with id still set to the
    // failed ID.
    missingId: {
      // No early cast of the root happens in this bind, so a root that is not a LinearLayout is
      // only detected at the constructor call, after all lookups succeed.
      id = R.id.msg_records_bottom_Layout;
      LinearLayout msgRecordsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgRecordsBottomLayout == null) {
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

      // Assigned to an EditText here, unlike the other bindings, so the layout must place an
      // EditText at this ID.
      id = R.id.user_msg_search_search_in_text_top;
      EditText userMsgSearchSearchInTextTop = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSearchInTextTop == null) {
        break missingId;
      }

      id = R.id.user_msg_search_select_time_from_set_layout;
      LinearLayout userMsgSearchSelectTimeFromSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMsgSearchSelectTimeFromSetLayout == null) {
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

      id = R.id.user_msgs_fragment_user_msg_records;
      ListView userMsgsFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userMsgsFragmentUserMsgRecords == null) {
        break missingId;
      }

      id = R.id.user_name_fragment_progressBar;
      // Fetched as a plain View and null-checked before the wrap below, which needs a real view.
      View userNameFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentProgressBar == null) {
        break missingId;
      }
      // No catch surrounds this call, so an exception raised while binding the included layout
      // leaves bind unchanged.
      ProgressBarWithTextBinding binding_userNameFragmentProgressBar = ProgressBarWithTextBinding.bind(userNameFragmentProgressBar);

      id = R.id.user_name_fragment_user_msg_records;
      TextView userNameFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentUserMsgRecords == null) {
        break missingId;
      }

      // The LinearLayout cast here is the only type check on the root; a root of another type
      // throws ClassCastException at this point.
      return new FragmentUserMsgRecordsOldBinding((LinearLayout) rootView, msgRecordsBottomLayout,
          userMsgJsonExport, userMsgPdfExport, userMsgSearchSearchInTextBtn,
          userMsgSearchSearchInTextResetBtn, userMsgSearchSearchInTextTop,
          userMsgSearchSelectTimeFromSetLayout, userMsgSearchSelectTimeSetFrom,
          userMsgSearchSelectTimeSpinner, userMsgsFragmentUserMsgRecords,
          binding_userNameFragmentProgressBar, userNameFragmentUserMsgRecords);
    }
    // Reports the missing view by resource name, e.g. "sk.telnonix.fog:id/msg_records_bottom_Layout".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that lacks a required view fails at bind time instead of leaving null
    // fields behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
