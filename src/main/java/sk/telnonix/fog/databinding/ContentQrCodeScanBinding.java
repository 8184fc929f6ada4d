/*
 * Wraps the content_qr_code_scan layout, whose ConstraintLayout root has no child views referenced
 * here, so the binding holds only that root.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sk.telnonix.fog.R;

public final class ContentQrCodeScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentQrCodeScanBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's own ConstraintLayout rather than the parent, because inflation
        // never attaches; addView does that when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.content_qr_code_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentQrCodeScanBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, a null root is the only input rejected up front;
        // a root that is not a ConstraintLayout fails at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContentQrCodeScanBinding((ConstraintLayout) rootView);
    }
}
