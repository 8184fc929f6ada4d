/*
 * Binds the custom_toast layout, a LinearLayout root with one ImageView and one TextView. bind
 * casts the root, requires the image and then the text by id, and throws naming the first one
 * missing. inflate inflates the layout and passes the root to bind.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class CustomToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same view as rootView, assigned from the cast in bind.
     */
    @NonNull
    public final LinearLayout customToastLayoutId;

    @NonNull
    public final ImageView customToastLayoutImageId;

    @NonNull
    public final TextView customToastLayoutTextId;

    private CustomToastBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout customToastLayoutId,
            @NonNull ImageView customToastLayoutImageId,
            @NonNull TextView customToastLayoutTextId) {
        this.rootView = rootView;
        this.customToastLayoutId = customToastLayoutId;
        this.customToastLayoutImageId = customToastLayoutImageId;
        this.customToastLayoutTextId = customToastLayoutTextId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; attaching through
        // addView requires a non-null parent.
        View root = inflater.inflate(R.layout.custom_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomToastBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout customToastLayoutId = (LinearLayout) rootView;

            // The image is checked first, so when both children are absent the message names
            // custom_toast_layout_image_id.
            id = R.id.custom_toast_layout_image_id;
            ImageView customToastLayoutImageId = ViewBindings.findChildViewById(rootView, id);
            if (customToastLayoutImageId == null) {
                break missingId;
            }

            id = R.id.custom_toast_layout_text_id;
            TextView customToastLayoutTextId = ViewBindings.findChildViewById(rootView, id);
            if (customToastLayoutTextId == null) {
                break missingId;
            }

            return new CustomToastBinding((LinearLayout) rootView, customToastLayoutId,
                customToastLayoutImageId, customToastLayoutTextId);
        }
        // Only reached by break, with id naming the first required child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
