/*
 * Receives an activity result that is passed on with its request code, result code and data.
 */
package sk.telnonix.fog.ui.fragments;

import android.content.Intent;

public interface IFragmentOnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
