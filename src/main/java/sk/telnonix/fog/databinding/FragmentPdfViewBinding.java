/*
 * Binds the fragment_pdf_view layout, a LinearLayout root holding a PDFView and an ImageView, to
 * typed fields. inflate builds the tree and calls bind. bind finds both children by ID, takes the
 * root itself as pdfViewLayout, and throws a NullPointerException naming the first child it cannot
 * find.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;

import sk.telnonix.fog.R;

public final class FragmentPdfViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PDFView pdfView;

    /**
     * The same LinearLayout as rootView, taken in bind by a cast instead of a lookup.
     */
    @NonNull
    public final LinearLayout pdfViewLayout;

    @NonNull
    public final ImageView pdfViewTopImg;

    private FragmentPdfViewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
            @NonNull LinearLayout pdfViewLayout, @NonNull ImageView pdfViewTopImg) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.pdfViewLayout = pdfViewLayout;
        this.pdfViewTopImg = pdfViewTopImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPdfViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_pdf_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // The PDFView is looked up first, so if both children are missing the error names
            // pdfView.
            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            // The cast comes only after the PDFView is found, so with a wrong root type and a
            // missing PDFView, the missing-view error is thrown rather than ClassCastException.
            LinearLayout pdfViewLayout = (LinearLayout) rootView;

            id = R.id.pdfViewTopImg;
            ImageView pdfViewTopImg = ViewBindings.findChildViewById(rootView, id);
            if (pdfViewTopImg == null) {
                break missingId;
            }

            return new FragmentPdfViewBinding((LinearLayout) rootView, pdfView, pdfViewLayout,
                    pdfViewTopImg);
        }
        // Reached only through a break, with id holding the first missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
