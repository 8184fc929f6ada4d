/*
 * Wraps the views of the fragment_texts layout in one object with typed final fields, so callers
 * can reach each button, text field and guideline without repeated id lookups. Callers either
 * inflate the layout through an inflate overload, which always finishes in bind, or pass an
 * already inflated tree straight to bind. bind resolves each child id in a fixed sequence and
 * hands the results to the private constructor, which only copies them into fields. The root
 * itself is the textFragment field and must be a ConstraintLayout. If any lookup fails, bind
 * throws instead of returning a partly filled binding.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root view through getRoot; an
 * instance never changes after bind creates it.
 */
public final class FragmentTextsBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, kept private and exposed through getRoot; it is the same object
     * as the public textFragment field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and set once by the constructor, and bind only reaches the
     * constructor after every lookup returned non-null, so a caller never sees a null here.
     */
    @NonNull
    public final ImageView btnToUserMsgThread;

    /**
     * Guideline fields point at ConstraintLayout guidelines, which are not drawn; holding them
     * lets code read or move the anchors that other views are constrained to.
     */
    @NonNull
    public final Guideline editTextTextsBottomEncryptedGuide;

    @NonNull
    public final Guideline editTextTextsBottomPlainGuide;

    @NonNull
    public final ImageView editTextTextsCopypasteDownBtn;

    @NonNull
    public final TextView editTextTextsDecryptTxtBtn;

    @NonNull
    public final ImageView editTextTextsDownIoBtn;

    @NonNull
    public final ImageView editTextTextsDownSaveBtn;

    @NonNull
    public final TextView editTextTextsEncryptTxtBtn;

    @NonNull
    public final Guideline editTextTextsTopEncryptedGuide;

    @NonNull
    public final Guideline editTextTextsTopPlainGuide;

    /**
     * One of the two EditText fields; the other is editTextsDown, so code reading or writing text
     * has exactly these two editable views in this binding.
     */
    @NonNull
    public final EditText editTextTextsUpper;

    @NonNull
    public final ImageView editTextTextsUpperCopypasteBtn;

    @NonNull
    public final ImageView editTextTextsUpperIoBtn;

    @NonNull
    public final ImageView editTextTextsUpperSaveBtn;

    @NonNull
    public final EditText editTextsDown;

    @NonNull
    public final TextView editTextsDownViewBtnw;

    @NonNull
    public final Guideline editViewBtnGuideline;

    @NonNull
    public final TextView encrDecrBtn;

    @NonNull
    public final Guideline encrDecrBtnPlainGuide;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final Guideline guideline6;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final Guideline guidelineMiddlePlaceEnd;

    @NonNull
    public final ImageView middleImagePlace;

    @NonNull
    public final Guideline plainTextBottomGuide;

    @NonNull
    public final Guideline plainTextGuide;

    @NonNull
    public final TextView selectedUserSearch;

    /**
     * Not a separate child: bind assigns the root view here after casting it, so this and getRoot
     * return the same instance.
     */
    @NonNull
    public final ConstraintLayout textFragment;

    @NonNull
    public final TextView textsFogAppTxt;

    @NonNull
    public final Guideline textsGuidelineSecTop;

    @NonNull
    public final TextView textsHowToTxt;

    /**
     * Only bind calls this constructor. Many parameters share the type Guideline or ImageView, so
     * swapping two arguments of the same type would still compile but wire the wrong view to a
     * field; keep the call in bind in the same order as this list.
     */
    private FragmentTextsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnToUserMsgThread,
                                 @NonNull Guideline editTextTextsBottomEncryptedGuide,
                                 @NonNull Guideline editTextTextsBottomPlainGuide,
                                 @NonNull ImageView editTextTextsCopypasteDownBtn,
                                 @NonNull TextView editTextTextsDecryptTxtBtn,
                                 @NonNull ImageView editTextTextsDownIoBtn,
                                 @NonNull ImageView editTextTextsDownSaveBtn,
                                 @NonNull TextView editTextTextsEncryptTxtBtn,
                                 @NonNull Guideline editTextTextsTopEncryptedGuide,
                                 @NonNull Guideline editTextTextsTopPlainGuide, @NonNull EditText editTextTextsUpper,
                                 @NonNull ImageView editTextTextsUpperCopypasteBtn,
                                 @NonNull ImageView editTextTextsUpperIoBtn,
                                 @NonNull ImageView editTextTextsUpperSaveBtn, @NonNull EditText editTextsDown,
                                 @NonNull TextView editTextsDownViewBtnw, @NonNull Guideline editViewBtnGuideline,
                                 @NonNull TextView encrDecrBtn, @NonNull Guideline encrDecrBtnPlainGuide,
                                 @NonNull Guideline guideline2, @NonNull Guideline guideline3,
                                 @NonNull Guideline guideline4, @NonNull Guideline guideline5,
                                 @NonNull Guideline guideline6, @NonNull Guideline guideline7,
                                 @NonNull Guideline guidelineMiddlePlaceEnd, @NonNull ImageView middleImagePlace,
                                 @NonNull Guideline plainTextBottomGuide, @NonNull Guideline plainTextGuide,
                                 @NonNull TextView selectedUserSearch, @NonNull ConstraintLayout textFragment,
                                 @NonNull TextView textsFogAppTxt, @NonNull Guideline textsGuidelineSecTop,
                                 @NonNull TextView textsHowToTxt) {
        this.rootView = rootView;
        this.btnToUserMsgThread = btnToUserMsgThread;
        this.editTextTextsBottomEncryptedGuide = editTextTextsBottomEncryptedGuide;
        this.editTextTextsBottomPlainGuide = editTextTextsBottomPlainGuide;
        this.editTextTextsCopypasteDownBtn = editTextTextsCopypasteDownBtn;
        this.editTextTextsDecryptTxtBtn = editTextTextsDecryptTxtBtn;
        this.editTextTextsDownIoBtn = editTextTextsDownIoBtn;
        this.editTextTextsDownSaveBtn = editTextTextsDownSaveBtn;
        this.editTextTextsEncryptTxtBtn = editTextTextsEncryptTxtBtn;
        this.editTextTextsTopEncryptedGuide = editTextTextsTopEncryptedGuide;
        this.editTextTextsTopPlainGuide = editTextTextsTopPlainGuide;
        this.editTextTextsUpper = editTextTextsUpper;
        this.editTextTextsUpperCopypasteBtn = editTextTextsUpperCopypasteBtn;
        this.editTextTextsUpperIoBtn = editTextTextsUpperIoBtn;
        this.editTextTextsUpperSaveBtn = editTextTextsUpperSaveBtn;
        this.editTextsDown = editTextsDown;
        this.editTextsDownViewBtnw = editTextsDownViewBtnw;
        this.editViewBtnGuideline = editViewBtnGuideline;
        this.encrDecrBtn = encrDecrBtn;
        this.encrDecrBtnPlainGuide = encrDecrBtnPlainGuide;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guidelineMiddlePlaceEnd = guidelineMiddlePlaceEnd;
        this.middleImagePlace = middleImagePlace;
        this.plainTextBottomGuide = plainTextBottomGuide;
        this.plainTextGuide = plainTextGuide;
        this.selectedUserSearch = selectedUserSearch;
        this.textFragment = textFragment;
        this.textsFogAppTxt = textsFogAppTxt;
        this.textsGuidelineSecTop = textsGuidelineSecTop;
        this.textsHowToTxt = textsHowToTxt;
    }

    /**
     * Returns the ConstraintLayout that bind received, satisfying the ViewBinding contract with
     * the layout's concrete root type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the view tree is created detached and its root layout
     * attributes are not resolved against any container.
     */
    @NonNull
    public static FragmentTextsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Full form: parent may be null only when attachToParent is false, because attaching calls
     * addView on it.
     */
    @NonNull
    public static FragmentTextsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater always gets false for attaching, even when parent is given, so parent only
        // supplies layout parameters here; the actual attach happens in the explicit step below.
        View root = inflater.inflate(R.layout.fragment_texts, parent, false);
        // Attaching by hand before bind means the returned binding's root is already a child of
        // parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required child by id and builds the binding. rootView must be the root of a
     * fragment_texts tree, or at least a ConstraintLayout containing all these ids.
     */
    @NonNull
    public static FragmentTextsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed and the code after the block can name it.
        int id;
        // Labeled block used as a single exit for every failed lookup: a break skips the
        // constructor call and falls through to the exception below.
        missingId:
        {
            // Pattern repeated for each view: set id, search rootView's descendants, and break on
            // null. findChildViewById casts generically, so a view with this id but another class
            // fails with ClassCastException at the assignment rather than with the missing-id
            // message.
            id = R.id.btn_to_user_msg_thread;
            ImageView btnToUserMsgThread = ViewBindings.findChildViewById(rootView, id);
            if (btnToUserMsgThread == null) {
                break missingId;
            }

            id = R.id.editText_texts_bottom_encrypted_Guide;
            Guideline editTextTextsBottomEncryptedGuide = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsBottomEncryptedGuide == null) {
                break missingId;
            }

            id = R.id.editText_texts_bottom_PlainGuide;
            Guideline editTextTextsBottomPlainGuide = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsBottomPlainGuide == null) {
                break missingId;
            }

            id = R.id.editText_texts_copypaste_down_btn;
            ImageView editTextTextsCopypasteDownBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsCopypasteDownBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_decrypt_txt_btn;
            TextView editTextTextsDecryptTxtBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsDecryptTxtBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_down_io_btn;
            ImageView editTextTextsDownIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsDownIoBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_down_save_btn;
            ImageView editTextTextsDownSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsDownSaveBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_encrypt_txt_btn;
            TextView editTextTextsEncryptTxtBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsEncryptTxtBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_top_encrypted_Guide;
            Guideline editTextTextsTopEncryptedGuide = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsTopEncryptedGuide == null) {
                break missingId;
            }

            id = R.id.editText_texts_top_PlainGuide;
            Guideline editTextTextsTopPlainGuide = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsTopPlainGuide == null) {
                break missingId;
            }

            // The lookups run one after another, so when several views are missing only the first
            // one in this sequence is reported; with the editText_texts_Upper id absent, id stops
            // here and the message names it.
            id = R.id.editText_texts_Upper;
            EditText editTextTextsUpper = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsUpper == null) {
                break missingId;
            }

            id = R.id.editText_texts_Upper_copypaste_btn;
            ImageView editTextTextsUpperCopypasteBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsUpperCopypasteBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_Upper_io_btn;
            ImageView editTextTextsUpperIoBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsUpperIoBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_Upper_save_btn;
            ImageView editTextTextsUpperSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsUpperSaveBtn == null) {
                break missingId;
            }

            // Ids mix naming styles; the code uses each R.id constant exactly as it stands, so a
            // renamed id in the layout must be renamed here too or this lookup breaks out.
            id = R.id.edit_texts_down;
            EditText editTextsDown = ViewBindings.findChildViewById(rootView, id);
            if (editTextsDown == null) {
                break missingId;
            }

            id = R.id.edit_texts_down_view_btnw;
            TextView editTextsDownViewBtnw = ViewBindings.findChildViewById(rootView, id);
            if (editTextsDownViewBtnw == null) {
                break missingId;
            }

            id = R.id.editViewBtnGuideline;
            Guideline editViewBtnGuideline = ViewBindings.findChildViewById(rootView, id);
            if (editViewBtnGuideline == null) {
                break missingId;
            }

            // Example of a failure: if this lookup returns null, the checks above it have passed,
            // id now equals R.id.encr_decr_btn, and the exception message ends with that id's full
            // resource name.
            id = R.id.encr_decr_btn;
            TextView encrDecrBtn = ViewBindings.findChildViewById(rootView, id);
            if (encrDecrBtn == null) {
                break missingId;
            }

            id = R.id.encr_decr_btn_PlainGuide;
            Guideline encrDecrBtnPlainGuide = ViewBindings.findChildViewById(rootView, id);
            if (encrDecrBtnPlainGuide == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.guideline6;
            Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
            if (guideline6 == null) {
                break missingId;
            }

            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.guideline_middle_place_end;
            Guideline guidelineMiddlePlaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddlePlaceEnd == null) {
                break missingId;
            }

            id = R.id.middle_image_place;
            ImageView middleImagePlace = ViewBindings.findChildViewById(rootView, id);
            if (middleImagePlace == null) {
                break missingId;
            }

            id = R.id.plainTextBottomGuide;
            Guideline plainTextBottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (plainTextBottomGuide == null) {
                break missingId;
            }

            id = R.id.plainTextGuide;
            Guideline plainTextGuide = ViewBindings.findChildViewById(rootView, id);
            if (plainTextGuide == null) {
                break missingId;
            }

            // Each remaining lookup after this one still uses the same rootView, so the ids must
            // be under the root passed in, not under some nested container given as root.
            id = R.id.selected_user_search;
            TextView selectedUserSearch = ViewBindings.findChildViewById(rootView, id);
            if (selectedUserSearch == null) {
                break missingId;
            }

            // The root needs no lookup; it is cast directly, so a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-id error.
            ConstraintLayout textFragment = (ConstraintLayout) rootView;

            // Lookups resume after the root cast; the id variable is only reassigned by lookups,
            // so it still names the last attempted id if one of these fails.
            id = R.id.texts_fog_app_txt;
            TextView textsFogAppTxt = ViewBindings.findChildViewById(rootView, id);
            if (textsFogAppTxt == null) {
                break missingId;
            }

            id = R.id.texts_guideline_sec_top;
            Guideline textsGuidelineSecTop = ViewBindings.findChildViewById(rootView, id);
            if (textsGuidelineSecTop == null) {
                break missingId;
            }

            // Last required lookup; passing it means every local view reference is non-null, which
            // the constructor's NonNull parameters expect.
            id = R.id.texts_how_to_txt;
            TextView textsHowToTxt = ViewBindings.findChildViewById(rootView, id);
            if (textsHowToTxt == null) {
                break missingId;
            }

            // Only reached when no break occurred; the root is cast again for the private rootView
            // field and also passed as textFragment, so both fields point to one object.
            return new FragmentTextsBinding((ConstraintLayout) rootView, btnToUserMsgThread,
                    editTextTextsBottomEncryptedGuide, editTextTextsBottomPlainGuide, editTextTextsCopypasteDownBtn,
                    editTextTextsDecryptTxtBtn, editTextTextsDownIoBtn, editTextTextsDownSaveBtn,
                    editTextTextsEncryptTxtBtn, editTextTextsTopEncryptedGuide, editTextTextsTopPlainGuide,
                    editTextTextsUpper, editTextTextsUpperCopypasteBtn, editTextTextsUpperIoBtn,
                    editTextTextsUpperSaveBtn, editTextsDown, editTextsDownViewBtnw, editViewBtnGuideline,
                    encrDecrBtn, encrDecrBtnPlainGuide, guideline2, guideline3, guideline4, guideline5, guideline6,
                    guideline7, guidelineMiddlePlaceEnd, middleImagePlace, plainTextBottomGuide, plainTextGuide,
                    selectedUserSearch, textFragment, textsFogAppTxt, textsGuidelineSecTop, textsHowToTxt);
        }
        // Converts the failed numeric id into its resource name, of the form package:id/entry, so
        // the message names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown to the caller of bind or inflate; no binding is returned, so a caller that
        // catches this has no view references to use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
