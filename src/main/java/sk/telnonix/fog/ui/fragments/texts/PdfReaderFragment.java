/*
 * Shows a PDF help document bundled in the app's "texts" assets folder, chosen by the device
 * language. onCreateView lists the folder, getPath picks a file whose name contains "_" plus the
 * language code, falling back to help_en.pdf, and the PDF view loads that asset. If the listing
 * fails or no file matches, the exception is logged and the view shows nothing. Tapping the top
 * image jumps back to the first page.
 */
package sk.telnonix.fog.ui.fragments.texts;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import sk.telnonix.fog.R;

/**
 * pdf viewer
 */
public class PdfReaderFragment extends Fragment {
    private static final String PATH = "texts";
    private static final String TAG = "MdReaderFragment";
    private static final String DEFAULT_FILE_NAME = "help_en.pdf";
    protected PDFView pdfView;
    protected View rootView;
    protected ImageView pdfViewTopImg;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        // Applies edge-to-edge display to the host activity each time this view is created.
        EdgeToEdge.enable(this.getActivity());

        rootView = inflater.inflate(R.layout.fragment_pdf_view, container, false);

        pdfView = rootView.findViewById(R.id.pdfView);

        ImageView view = rootView.findViewById(R.id.pdfViewTopImg);
        pdfViewTopImg = view;
        // The tap-to-top listener is installed only if the layout has the image.
        if (pdfViewTopImg != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pdfView != null) {
                        pdfView.jumpTo(0);
                    }
                }
            });
        }


        // - try to load asset resource, try to find optimal file name;
        //   if there is no optimum, there - will be default input file
        String lang = getHelpLanguage(); // language code like "en"

        try {
            String[] paths = getContext().getAssets().list(PATH);
            // A null listing is treated as empty, which makes getPath throw and the load be
            // skipped.
            paths = paths != null ? paths : new String[0];
            Log.d(TAG, "paths: " + String.join(",", paths));

            String fileUrl = getPath(paths, lang);

            // Builds an asset-relative path such as "texts/help_en.pdf".
            pdfView.fromAsset(PATH + File.separator + fileUrl)
                    .load();
            Log.d(TAG, "onCreateView,loaded");
        } catch (IOException e) {
            Log.i(TAG, "onCreateView ioexception: " + e.getMessage());
        }

        Log.d(TAG, "onCreateView leaving");
        return rootView;
    }

    private void initPdfView() {
        if (pdfView == null) {
            Log.e(TAG, "pdfView is null");
            return;
        }

        pdfView.getTop();
    }

    /**
     * finds optimal (or is only available) or throws an exception
     */
    private String getPath(String[] paths, String lang) throws IOException {
        // A substring match: the first listed file containing "_" + lang wins. With lang "en",
        // "help_en.pdf" matches; with an empty lang, any name containing "_" matches.
        for (String p : paths) {
            if (p.contains("_" + lang)) {
                return p;
            }
        }

        // else:
        if (paths.length > 0) {
            // Falls back to an exact match on the default name only.
            for (String p : paths) {
                if (p.equals(DEFAULT_FILE_NAME)) {
                    return p;
                }
            }

        }

        throw new IOException("there are no " + DEFAULT_FILE_NAME);
    }


    /**
     * @return lang like sk pr en
     */
    protected String getHelpLanguage() {
        Resources.getSystem().getConfiguration().getLocales().get(0);
        Locale locale = Locale.getDefault();

        String lang = locale.getLanguage();

        lang = lang != null ? lang : "";

        // Keeps the part before the first dash, so a value like "en-US" becomes "en".
        if (lang.indexOf('-') >= 0) {
            String[] parts = lang.split("-");
            if (parts != null && parts.length > 1) {
                lang = parts[0];
            }

        }

        return lang;
    }
}
