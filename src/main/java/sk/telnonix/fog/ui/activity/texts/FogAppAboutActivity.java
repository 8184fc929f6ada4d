/*
 * Adds the about fragment straight into the window's content view, with no layout of its own.
 */
package sk.telnonix.fog.ui.activity.texts;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import sk.telnonix.fog.ui.fragments.texts.FogAppAboutFragment;

/**
 * About screen: hosts {@link FogAppAboutFragment}; started from the texts screen.
 */
public class FogAppAboutActivity extends AppCompatActivity {
    private static final String TAG = "FogAppAboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        // commitNow adds it at once; the check keeps a recreated activity from stacking a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FogAppAboutFragment())
                    .commitNow();
        }
    }
}
