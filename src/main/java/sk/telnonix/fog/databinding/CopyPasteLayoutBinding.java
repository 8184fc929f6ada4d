/*
 * Binds the copy_paste_layout layout: a LinearLayout root with three ImageButton and LinearLayout
 * pairs, named for back, copy and paste. bind casts the root, then checks six children in a fixed
 * order, each button before its layout, and throws naming the first one absent. Otherwise the
 * private constructor stores all seven views. inflate builds the tree and passes its root straight
 * to bind, so both ways of getting an instance go through the same checks.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class CopyPasteLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same LinearLayout as rootView, taken from the cast in bind.
     */
    @NonNull
    public final LinearLayout copyPasteTopLayout;

    /**
     * Each button field has a matching layout field with the same prefix. Both are required, so
     * bind rejects a tree that has a button but not its layout.
     */
    @NonNull
    public final ImageButton editTextTextsPlainBackBtn;

    @NonNull
    public final LinearLayout editTextTextsPlainBackLayout;

    @NonNull
    public final ImageButton editTextTextsPlainCopyBtn;

    @NonNull
    public final LinearLayout editTextTextsPlainCopyLayout;

    @NonNull
    public final ImageButton editTextTextsPlainPasteBtn;

    @NonNull
    public final LinearLayout editTextTextsPlainPasteLayout;

    private CopyPasteLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout copyPasteTopLayout,
            @NonNull ImageButton editTextTextsPlainBackBtn,
            @NonNull LinearLayout editTextTextsPlainBackLayout,
            @NonNull ImageButton editTextTextsPlainCopyBtn,
            @NonNull LinearLayout editTextTextsPlainCopyLayout,
            @NonNull ImageButton editTextTextsPlainPasteBtn,
            @NonNull LinearLayout editTextTextsPlainPasteLayout) {
        this.rootView = rootView;
        this.copyPasteTopLayout = copyPasteTopLayout;
        this.editTextTextsPlainBackBtn = editTextTextsPlainBackBtn;
        this.editTextTextsPlainBackLayout = editTextTextsPlainBackLayout;
        this.editTextTextsPlainCopyBtn = editTextTextsPlainCopyBtn;
        this.editTextTextsPlainCopyLayout = editTextTextsPlainCopyLayout;
        this.editTextTextsPlainPasteBtn = editTextTextsPlainPasteBtn;
        this.editTextTextsPlainPasteLayout = editTextTextsPlainPasteLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CopyPasteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CopyPasteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself; when attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.copy_paste_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CopyPasteLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing child is reported.
            LinearLayout copyPasteTopLayout = (LinearLayout) rootView;

            // Lookups run back, copy, then paste, with each button before its layout. If only
            // editText_texts_Plain_copy_layout is absent, id holds that id at the break and the
            // message names it.
            id = R.id.editText_texts_Plain_back_btn;
            ImageButton editTextTextsPlainBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainBackBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_Plain_back_layout;
            LinearLayout editTextTextsPlainBackLayout = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainBackLayout == null) {
                break missingId;
            }

            id = R.id.editText_texts_Plain_copy_btn;
            ImageButton editTextTextsPlainCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainCopyBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_Plain_copy_layout;
            LinearLayout editTextTextsPlainCopyLayout = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainCopyLayout == null) {
                break missingId;
            }

            id = R.id.editText_texts_Plain_paste_btn;
            ImageButton editTextTextsPlainPasteBtn = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainPasteBtn == null) {
                break missingId;
            }

            id = R.id.editText_texts_Plain_paste_layout;
            LinearLayout editTextTextsPlainPasteLayout = ViewBindings.findChildViewById(rootView, id);
            if (editTextTextsPlainPasteLayout == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed, so every @NonNull field receives a
            // non-null view.
            return new CopyPasteLayoutBinding((LinearLayout) rootView, copyPasteTopLayout,
                editTextTextsPlainBackBtn, editTextTextsPlainBackLayout, editTextTextsPlainCopyBtn,
                editTextTextsPlainCopyLayout, editTextTextsPlainPasteBtn,
                editTextTextsPlainPasteLayout);
        }
        // Resolves the id left by the failing lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
