/*
 * Holds typed references to every view of R.layout.fragment_user_config_detail, whose root is a
 * ConstraintLayout, so callers reach its fields, buttons and guidelines without repeated lookups.
 * Control flows one way: either inflate overload inflates the layout and hands the root to bind,
 * bind resolves each required child by resource ID, and only then does the private constructor
 * store them. An instance exists only when every lookup succeeded, so all public fields are
 * non-null for its whole life. Every reference points into one view tree, and the binding keeps
 * that tree reachable for as long as the binding is held.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

/**
 * Each public field is final and set once, so a binding never switches to another view; binding a
 * new tree means calling bind or inflate again and using the fresh instance.
 */
public final class FragmentUserConfigDetailBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; bind fills this field and topLayout with the same
     * object, so both names refer to one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addUserLabel;

    /**
     * The Guideline fields are invisible anchors of the ConstraintLayout, yet bind still requires
     * each one, so removing a guideline from the layout makes bind throw even though it draws
     * nothing.
     */
    @NonNull
    public final Guideline bottomHorizGuideline;

    @NonNull
    public final TextView ciphertypeTxt;

    @NonNull
    public final TextView descriptionTxt;

    @NonNull
    public final Guideline leftFieldsGuideline;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final CheckBox pswEditChb;

    @NonNull
    public final EditText pswEditTxt;

    @NonNull
    public final TextView pswTxt;

    @NonNull
    public final Guideline rightFieldsGuideline;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Guideline topHorizGuideline;

    /**
     * Not found by lookup: bind casts the root view itself into this field, so it is the top
     * ConstraintLayout of the layout.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final Button userConfigSearchDetailFragmentExportBtn;

    @NonNull
    public final Button userConfigSearchDetailFragmentImportBtn;

    @NonNull
    public final EditText userConfigSearchDetailFragmentKind;

    @NonNull
    public final TextView userConfigSearchDetailFragmentQueueNameSelected;

    @NonNull
    public final Button userConfigSearchDetailFragmentQueueNameSelectedEditBtn;

    @NonNull
    public final TextView userConfigSearchDetailFragmentUserId;

    @NonNull
    public final EditText userConfigSearchDetailFragmentUserName;

    @NonNull
    public final EditText userConfigSearchDetailFragmentUserParam;

    @NonNull
    public final Button userConfigSearchDetailOkBtn;

    @NonNull
    public final TextView usernameTxt;

    /**
     * Private so that bind is the only caller; it checks nothing itself and relies on bind having
     * rejected every null. Argument order must match the call in bind exactly, because many
     * neighbouring parameters share a type and a swap would still compile.
     */
    private FragmentUserConfigDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addUserLabel, @NonNull Guideline bottomHorizGuideline,
            @NonNull TextView ciphertypeTxt, @NonNull TextView descriptionTxt,
            @NonNull Guideline leftFieldsGuideline, @NonNull Guideline leftGuideline,
            @NonNull CheckBox pswEditChb, @NonNull EditText pswEditTxt, @NonNull TextView pswTxt,
            @NonNull Guideline rightFieldsGuideline, @NonNull Guideline rightGuideline,
            @NonNull TextView textView, @NonNull Guideline topHorizGuideline,
            @NonNull ConstraintLayout topLayout,
            @NonNull Button userConfigSearchDetailFragmentExportBtn,
            @NonNull Button userConfigSearchDetailFragmentImportBtn,
            @NonNull EditText userConfigSearchDetailFragmentKind,
            @NonNull TextView userConfigSearchDetailFragmentQueueNameSelected,
            @NonNull Button userConfigSearchDetailFragmentQueueNameSelectedEditBtn,
            @NonNull TextView userConfigSearchDetailFragmentUserId,
            @NonNull EditText userConfigSearchDetailFragmentUserName,
            @NonNull EditText userConfigSearchDetailFragmentUserParam,
            @NonNull Button userConfigSearchDetailOkBtn, @NonNull TextView usernameTxt) {
        this.rootView = rootView;
        this.addUserLabel = addUserLabel;
        this.bottomHorizGuideline = bottomHorizGuideline;
        this.ciphertypeTxt = ciphertypeTxt;
        this.descriptionTxt = descriptionTxt;
        this.leftFieldsGuideline = leftFieldsGuideline;
        this.leftGuideline = leftGuideline;
        this.pswEditChb = pswEditChb;
        this.pswEditTxt = pswEditTxt;
        this.pswTxt = pswTxt;
        this.rightFieldsGuideline = rightFieldsGuideline;
        this.rightGuideline = rightGuideline;
        this.textView = textView;
        this.topHorizGuideline = topHorizGuideline;
        this.topLayout = topLayout;
        this.userConfigSearchDetailFragmentExportBtn = userConfigSearchDetailFragmentExportBtn;
        this.userConfigSearchDetailFragmentImportBtn = userConfigSearchDetailFragmentImportBtn;
        this.userConfigSearchDetailFragmentKind = userConfigSearchDetailFragmentKind;
        this.userConfigSearchDetailFragmentQueueNameSelected = userConfigSearchDetailFragmentQueueNameSelected;
        this.userConfigSearchDetailFragmentQueueNameSelectedEditBtn = userConfigSearchDetailFragmentQueueNameSelectedEditBtn;
        this.userConfigSearchDetailFragmentUserId = userConfigSearchDetailFragmentUserId;
        this.userConfigSearchDetailFragmentUserName = userConfigSearchDetailFragmentUserName;
        this.userConfigSearchDetailFragmentUserParam = userConfigSearchDetailFragmentUserParam;
        this.userConfigSearchDetailOkBtn = userConfigSearchDetailOkBtn;
        this.usernameTxt = usernameTxt;
    }

    /**
     * Returns the root stored at construction, the same object as topLayout; it is the view that
     * carries the whole bound tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form without a parent: the root's layout_ attributes are not turned into layout parameters
     * and the view is attached nowhere, so the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentUserConfigDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserConfigDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters matching it, but
        // attaching is always false here; attaching by hand below keeps the inflated root, not the
        // parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.fragment_user_config_detail, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout lacks a required ID, the exception surfaces from this call after the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any inflated view, not only one from inflate; rootView must be a ConstraintLayout,
     * or the cast further down throws ClassCastException.
     */
    @NonNull
    public static FragmentUserConfigDetailBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its ID.
        int id;
        // Labeled block used as a jump target: a failed lookup breaks out to the error path below,
        // while full success returns from inside, so code after the block runs only on failure. id
        // lives outside the block so its last value survives the jump.
        missingId: {
            // Lookups run in this fixed order, so with several IDs missing only the earliest is
            // reported; if both psw_txt and username_txt are absent, the message names psw_txt.
            // findChildViewById searches the root's descendants, not the root itself.
            id = R.id.add_user_label;
            TextView addUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (addUserLabel == null) {
                break missingId;
            }

            id = R.id.bottom_horiz_guideline;
            Guideline bottomHorizGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomHorizGuideline == null) {
                break missingId;
            }

            id = R.id.ciphertype_txt;
            TextView ciphertypeTxt = ViewBindings.findChildViewById(rootView, id);
            if (ciphertypeTxt == null) {
                break missingId;
            }

            id = R.id.description_txt;
            TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTxt == null) {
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

            id = R.id.psw_edit_chb;
            CheckBox pswEditChb = ViewBindings.findChildViewById(rootView, id);
            if (pswEditChb == null) {
                break missingId;
            }

            id = R.id.psw_edit_txt;
            EditText pswEditTxt = ViewBindings.findChildViewById(rootView, id);
            if (pswEditTxt == null) {
                break missingId;
            }

            id = R.id.psw_txt;
            TextView pswTxt = ViewBindings.findChildViewById(rootView, id);
            if (pswTxt == null) {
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

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.top_horiz_guideline;
            Guideline topHorizGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topHorizGuideline == null) {
                break missingId;
            }

            // The root is cast rather than searched for, since findChildViewById skips it; id is
            // not updated here, so a failing cast throws ClassCastException and never reaches the
            // missing-ID message.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            id = R.id.user_config_search_detail_fragment_export_btn;
            Button userConfigSearchDetailFragmentExportBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentExportBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_import_btn;
            Button userConfigSearchDetailFragmentImportBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentImportBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_kind;
            EditText userConfigSearchDetailFragmentKind = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentKind == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_queue_name_selected;
            TextView userConfigSearchDetailFragmentQueueNameSelected = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentQueueNameSelected == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn;
            Button userConfigSearchDetailFragmentQueueNameSelectedEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentQueueNameSelectedEditBtn == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_id;
            TextView userConfigSearchDetailFragmentUserId = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserId == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_name;
            EditText userConfigSearchDetailFragmentUserName = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserName == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_fragment_user_param;
            EditText userConfigSearchDetailFragmentUserParam = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailFragmentUserParam == null) {
                break missingId;
            }

            id = R.id.user_config_search_detail_ok_btn;
            Button userConfigSearchDetailOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (userConfigSearchDetailOkBtn == null) {
                break missingId;
            }

            id = R.id.username_txt;
            TextView usernameTxt = ViewBindings.findChildViewById(rootView, id);
            if (usernameTxt == null) {
                break missingId;
            }

            // Every local is non-null here, because any null check above would have left the
            // block; the root is cast again for rootView, so rootView and topLayout are one
            // object.
            return new FragmentUserConfigDetailBinding((ConstraintLayout) rootView, addUserLabel,
                    bottomHorizGuideline, ciphertypeTxt, descriptionTxt, leftFieldsGuideline,
                    leftGuideline, pswEditChb, pswEditTxt, pswTxt, rightFieldsGuideline,
                    rightGuideline, textView, topHorizGuideline, topLayout,
                    userConfigSearchDetailFragmentExportBtn, userConfigSearchDetailFragmentImportBtn,
                    userConfigSearchDetailFragmentKind, userConfigSearchDetailFragmentQueueNameSelected,
                    userConfigSearchDetailFragmentQueueNameSelectedEditBtn, userConfigSearchDetailFragmentUserId,
                    userConfigSearchDetailFragmentUserName, userConfigSearchDetailFragmentUserParam,
                    userConfigSearchDetailOkBtn, usernameTxt);
        }
        // Reached only after a break, with id still holding the ID whose lookup returned null;
        // getResourceName expands it to the package:type/name form, so a missing R.id.psw_txt
        // gives a name ending in id/psw_txt. An ID with no resource name makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a mismatch between the layout and this class fail at bind time
        // rather than later, when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
