/*
 * Binds the views of the fragment_user_header_msg_records_head layout to typed final fields, so
 * callers reach each widget without their own lookups. A caller either inflates the layout through
 * one of the two inflate overloads or hands an already-inflated root to bind, and both paths end
 * in bind. bind looks up every required ID in a fixed order and builds the object through the
 * private constructor. If any ID is absent it throws a NullPointerException naming the first
 * missing resource, so an instance exists only when every field is non-null. The object holds
 * nothing but these view references.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentUserHeaderMsgRecordsHeadBinding implements ViewBinding {
  /**
   * Same instance as rootLayout: bind casts the one root view and passes it for both parameters,
   * so getRoot() and rootLayout refer to a single ConstraintLayout.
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
   * Holds a nested binding rather than a View: bind finds the included view by ID and wraps it
   * with ProgressBarWithTextBinding.bind, so the inner widgets are reached through this object.
   */
  @NonNull
  public final ProgressBarWithTextBinding userNameFragmentProgressBar;

  @NonNull
  public final TextView userNameFragmentUserMsgRecords;

  /**
   * Private, so instances come only from bind, which null-checks every argument before this call;
   * the constructor itself checks nothing.
   */
  private FragmentUserHeaderMsgRecordsHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout exportButtons, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView title, @NonNull Button userMsgJsonExport, @NonNull Button userMsgPdfExport,
      @NonNull EditText userMsgSearchSearchInText, @NonNull Button userMsgSearchSearchInTextBtn,
      @NonNull Button userMsgSearchSearchInTextResetBtn,
      @NonNull LinearLayout userMsgSearchSearchInTextSearch,
      @NonNull LinearLayout userMsgSearchSearchInTextTop,
      @NonNull TextView userMsgSearchSelectTimeSetFrom, @NonNull Spinner userMsgSearchSelectTimeSpinner,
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
    this.userNameFragmentProgressBar = userNameFragmentProgressBar;
    this.userNameFragmentUserMsgRecords = userNameFragmentUserMsgRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to the constructor, the view to place in the hierarchy; every other
    // field except rootLayout is found beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentUserHeaderMsgRecordsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHeaderMsgRecordsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding it yet; attachment, if requested, follows below.
    View root = inflater.inflate(R.layout.fragment_user_header_msg_records_head, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first missing one; for example, if both title
   * and user_msg_pdf_export are absent, the exception names title because its check comes earlier.
   */
  @NonNull
  public static FragmentUserHeaderMsgRecordsHeadBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below, with id still
    // holding the ID that failed; only the success path returns from inside it.
    missingId: {
      id = R.id.exportButtons;
      LinearLayout exportButtons = ViewBindings.findChildViewById(rootView, id);
      if (exportButtons == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type fails here with
      // ClassCastException, but only after exportButtons was found, because that check runs first.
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

      id = R.id.user_name_fragment_progressBar;
      // Fetched as a plain View so it can be handed to the included layout's binding; the null
      // check must come before the wrap on the next line.
      View userNameFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentProgressBar == null) {
        break missingId;
      }
      // No catch surrounds this call, so any exception thrown while binding the included layout
      // leaves bind unchanged.
      ProgressBarWithTextBinding binding_userNameFragmentProgressBar = ProgressBarWithTextBinding.bind(userNameFragmentProgressBar);

      id = R.id.user_name_fragment_user_msg_records;
      TextView userNameFragmentUserMsgRecords = ViewBindings.findChildViewById(rootView, id);
      if (userNameFragmentUserMsgRecords == null) {
        break missingId;
      }

      return new FragmentUserHeaderMsgRecordsHeadBinding((ConstraintLayout) rootView, exportButtons,
          rootLayout, title, userMsgJsonExport, userMsgPdfExport, userMsgSearchSearchInText,
          userMsgSearchSearchInTextBtn, userMsgSearchSearchInTextResetBtn,
          userMsgSearchSearchInTextSearch, userMsgSearchSearchInTextTop,
          userMsgSearchSelectTimeSetFrom, userMsgSearchSelectTimeSpinner,
          binding_userNameFragmentProgressBar, userNameFragmentUserMsgRecords);
    }
    // Turns the numeric ID into its resource name so the message names the view, e.g.
    // "sk.telnonix.fog:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked failure at bind time, never as a null field seen
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
