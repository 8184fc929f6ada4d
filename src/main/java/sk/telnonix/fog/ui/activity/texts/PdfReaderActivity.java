package sk.telnonix.fog.ui.activity.texts;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import sk.telnonix.fog.ui.fragments.texts.PdfReaderFragment;

/**
 * The manual: hosts {@link PdfReaderFragment}, which shows assets/texts/help_&lt;lang&gt;.pdf.
 * A ComponentActivity (through AppCompatActivity) as EdgeToEdge needs, and a fragment host.
 */
public class PdfReaderActivity extends AppCompatActivity {
    private static final String TAG = "PdfReaderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        // Added only on first creation, because the fragment manager restores it after a
        // recreation. commitNow attaches it at once, without the back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PdfReaderFragment())
                    .commitNow();
        }
    }
}
