/*
 * Stand-in for com.github.barteksc:android-pdf-viewer, the PDF renderer library that no registry
 * here serves: only the members that the app calls. It is not a renderer: it reads the asset for
 * real and shows a plain placeholder that names the document and its size.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** A view that shows a PDF document of the app's assets. */
public class PDFView extends View {
    private static final String TAG = "PDFView";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param assetName path of the document in the assets, for example "texts/help_en.pdf"
     * @return the configurator whose load() opens the document
     */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Goes to the page (0 = the first one); the placeholder is one page, so it stays. */
    public void jumpTo(int page) {
        // This only logs; the library's PDFView moves to that page.
        Log.i(TAG, "jumpTo entered, page: " + page);
    }

    private void show(String shown) {
        text = shown;
        // the placeholder text is also the view's description, so it can be read off the screen
        setContentDescription(shown);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(text, getPaddingLeft() + 16, getPaddingTop() + paint.getTextSize() * 2, paint);
    }

    /** Options of a document to load; load() opens it. */
    public class Configurator {
        private final String assetName;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** Reads the asset and shows it. */
        public void load() {
            Log.i(TAG, "load entered, asset: " + assetName);
            long size = 0;
            // The library renders the pages; this stub only counts the asset's bytes and draws
            // that count as text.
            try (InputStream in = getContext().getAssets().open(assetName)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    size += n;
                }
            } catch (IOException e) {
                Log.e(TAG, "load, cannot read " + assetName + ": " + e.getMessage());
                show(assetName + ": " + e.getMessage());
                return;
            }
            show("PDF " + assetName + " (" + size + " bytes)");
        }
    }
}
