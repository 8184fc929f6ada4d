/*
 * Binds the fragment_export_db layout, a ConstraintLayout root, to final typed fields: two
 * TextViews, a ProgressBar, a Button and seven Guidelines. Guidelines are Views, so bind looks
 * them up and requires them just like the widgets. Both inflate overloads end in bind, which calls
 * the private constructor only once all eleven children are found; topLayout and getRoot return
 * the same root object.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class FragmentExportDbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomHorizGuideline;

  @NonNull
  public final TextView dbExportLog;

  @NonNull
  public final ProgressBar dbExportProgress;

  @NonNull
  public final Button dbExportStartBtn;

  @NonNull
  public final Guideline leftFieldsGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightFieldsGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline startButtonHorizGuideline;

  @NonNull
  public final Guideline topHorizGuideline;

  @NonNull
  public final TextView topLabelText;

  @NonNull
  public final ConstraintLayout topLayout;

  private FragmentExportDbBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomHorizGuideline, @NonNull TextView dbExportLog,
      @NonNull ProgressBar dbExportProgress, @NonNull Button dbExportStartBtn,
      @NonNull Guideline leftFieldsGuideline, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightFieldsGuideline, @NonNull Guideline rightGuideline,
      @NonNull Guideline startButtonHorizGuideline, @NonNull Guideline topHorizGuideline,
      @NonNull TextView topLabelText, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomHorizGuideline = bottomHorizGuideline;
    this.dbExportLog = dbExportLog;
    this.dbExportProgress = dbExportProgress;
    this.dbExportStartBtn = dbExportStartBtn;
    this.leftFieldsGuideline = leftFieldsGuideline;
    this.leftGuideline = leftGuideline;
    this.rightFieldsGuideline = rightFieldsGuideline;
    this.rightGuideline = rightGuideline;
    this.startButtonHorizGuideline = startButtonHorizGuideline;
    this.topHorizGuideline = topHorizGuideline;
    this.topLabelText = topLabelText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportDbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only shapes the root's layout
   * params; the root is added with addView only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentExportDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_export_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportDbBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Eleven ids are tried in field-name order, from bottom_horiz_guideline to top_label_text; the
    // first miss breaks out and skips the rest.
    missingId: {
      id = R.id.bottom_horiz_guideline;
      Guideline bottomHorizGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizGuideline == null) {
        break missingId;
      }

      id = R.id.db_export_log;
      TextView dbExportLog = ViewBindings.findChildViewById(rootView, id);
      if (dbExportLog == null) {
        break missingId;
      }

      id = R.id.db_export_progress;
      ProgressBar dbExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (dbExportProgress == null) {
        break missingId;
      }

      // If db_export_start_btn is missing while the three before it exist, id is
      // R.id.db_export_start_btn at the break and the message names it as
      // package:id/db_export_start_btn.
      id = R.id.db_export_start_btn;
      Button dbExportStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (dbExportStartBtn == null) {
        break missingId;
      }

      id = R.id.left_fields_guideline;
      Guideline leftFieldsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftFieldsGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_fields_guideline;
      Guideline rightFieldsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightFieldsGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.start_button_horiz_guideline;
      Guideline startButtonHorizGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startButtonHorizGuideline == null) {
        break missingId;
      }

      id = R.id.top_horiz_guideline;
      Guideline topHorizGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topHorizGuideline == null) {
        break missingId;
      }

      id = R.id.top_label_text;
      TextView topLabelText = ViewBindings.findChildViewById(rootView, id);
      if (topLabelText == null) {
        break missingId;
      }

      // topLayout is the root itself; because this cast follows all eleven lookups, a root that is
      // not a ConstraintLayout reports a missing child first when one is absent, and otherwise
      // throws ClassCastException here.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      // Seven arguments share the Guideline type, so the compiler cannot catch two of them
      // swapped; their order must follow the constructor's parameters.
      return new FragmentExportDbBinding((ConstraintLayout) rootView, bottomHorizGuideline,
          dbExportLog, dbExportProgress, dbExportStartBtn, leftFieldsGuideline, leftGuideline,
          rightFieldsGuideline, rightGuideline, startButtonHorizGuideline, topHorizGuideline,
          topLabelText, topLayout);
    }
    // getResourceName yields the full name of whichever id was set last, which is the one that
    // failed, since id is assigned before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
