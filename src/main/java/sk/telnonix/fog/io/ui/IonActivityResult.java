/*
 * Default result handler that an implementing screen calls from its own onActivityResult to apply
 * text gained by an IO flow. It starts from the implementer's model and replaces it with the model
 * JSON found in the returned intent, if that parses. Non-empty gained text then goes to a text
 * view looked up by id, or, when no view is found, to the model's callback or to the implementer's
 * fromJsonString. The three abstract methods supply the default model, the text view lookup and
 * the root view handed to the callback.
 */
package sk.telnonix.fog.io.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IJsonExportImport;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;
import sk.telnonix.fog.utils.JsonUtils;

public interface IonActivityResult<T> extends IJsonExportImport<T> {
    String TAG = "IonActivityResult";

    default void onIoActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Log.d(TAG, "onIoActivityResult, entered");

        // Fallback used when the returned data carries no model, or when its JSON fails to parse.
        IoStartModel userParamIoStartModelIn = getIoStartModel();
        if (
                data != null &&
                        data.getExtras() != null &&
                        data.hasExtra(IoStart1Activity.IO_START_MODEL_KEY)
        ) {
            try {
                Log.d(TAG, "onIoActivityResult  IO_START_MODEL_KEY: " + data.getStringExtra(IoStart1Activity.IO_START_MODEL_KEY));
                // A parse exception is thrown before the assignment, so the model from
                // getIoStartModel is kept.
                userParamIoStartModelIn = JsonUtils.deserializeFromJson(data.getStringExtra(IoStart1Activity.IO_START_MODEL_KEY), IoStartModel.class);
            } catch (JsonProcessingException e) {
                Log.e(TAG, "onIoActivityResult, json err userParamIoStartModelIn: " + e.getMessage());
            }
            Log.d(TAG, "onIoActivityResult, returned userParamIoStartModelIn: " + userParamIoStartModelIn);
        }

        //exec IoStartCallback callback/vloz hodnotu do text view.
        if (
                userParamIoStartModelIn != null && !StringUtils.isEmpty(userParamIoStartModelIn.getGainedText())
        ) {

            // A text view found for the model's id takes the text; otherwise the model's callback
            // runs, and without one the text is parsed as JSON into this object.
            TextView tv = getTextView(userParamIoStartModelIn.getIoTextViewId());
            // The text check repeats the outer condition, so in practice a found text view decides
            // this branch.
            if (tv != null && StringUtils.isNoneEmpty(userParamIoStartModelIn.getGainedText())) {
                //returned ok

                String tag = (String) tv.getTag(); //moze byt null
                Log.d(TAG, "onIoActivityResult, tv tag: " + tag);

                // Plain mode: the gained text is shown exactly as received and cached under the
                // view's tag.
                if (!userParamIoStartModelIn.isSaveAsBase64()) {
                    tv.setText(userParamIoStartModelIn.getGainedText());
                    Log.d(TAG, "onIoActivityResult, tv-gainedText: " + userParamIoStartModelIn.getGainedText());

                    if (StringUtils.isNoneEmpty(tag)) {
                        //cache pod tagom text view
                        CacheMapUtilsSingleton.getInstance().getCacheMap().put(tag, userParamIoStartModelIn.getGainedText());
                    }

                } else {
                    // Base64 mode: the text is decoded with DEFAULT flags and the bytes are read
                    // as UTF-8 before being shown.
                    tv.setText(new String(Base64.decode(userParamIoStartModelIn.getGainedText(), Base64.DEFAULT), StandardCharsets.UTF_8));
                    Log.d(TAG, "onIoActivityResult, tv-base64-gainedText: " + new String(Base64.decode(userParamIoStartModelIn.getGainedText(), Base64.DEFAULT), StandardCharsets.UTF_8));

                    if (StringUtils.isNoneEmpty(tag)) {
                        // The cache receives the decoded text, the same value shown in the view.
                        CacheMapUtilsSingleton.getInstance().getCacheMap().put(tag,
                                new String(Base64.decode(userParamIoStartModelIn.getGainedText(), Base64.DEFAULT), StandardCharsets.UTF_8));
                    }
                }

            } else if (userParamIoStartModelIn != null && StringUtils.isNoneEmpty(userParamIoStartModelIn.getGainedText())
                    && userParamIoStartModelIn.getIoStartCallback() == null
            ) {
                // Reached only when no text view was found and the model has no callback.
                Log.d(TAG, "onIoActivityResult, no exec IoStartCallback neither valid text view id, userParamIoStartModelIn.getGainedText(): " + userParamIoStartModelIn.getGainedText());
                //vytiahni ako json
                try {
                    // fromJsonString, inherited from IJsonExportImport, takes the gained text as
                    // JSON; a parse error is only logged.
                    this.fromJsonString(userParamIoStartModelIn.getGainedText());
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "onIoActivityResult error during deserialize: " + e.getMessage());
                }

            } else if (userParamIoStartModelIn != null && userParamIoStartModelIn.getIoStartCallback() != null
            ) {
                Log.d(TAG, "onIoActivityResult, exec IoStartCallback");
                try {
                    // Runs only when no text view was found. The request and result codes are
                    // passed through as received; via IoStart1Activity the result code is
                    // RESULT_CANCELED.
                    userParamIoStartModelIn.getIoStartCallback()
                            .onActivityResult(requestCode, resultCode, data, getRootView(), true);
                } catch (Exception e) {
                    Log.e(TAG, "onIoActivityResult, err.: " + e.getMessage());
                    // Any exception from the callback is logged and shown as a short toast on the
                    // given activity.
                    Toast.makeText(activity, activity.getString(R.string.errors_on_io) + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // No model or empty gained text: nothing is applied.
            Log.w(TAG, "onIoActivityResult userParamIoStartModelIn, gained text is empty, entered");
        }
    }

    /**
     * Model used when the returned data carries none.
     */
    IoStartModel getIoStartModel();

    /**
     * Returning null for an id sends the text to the callback or to fromJsonString instead of a
     * view.
     */
    TextView getTextView(int ioTextViewId);

    /**
     * Root view handed to the model's IoStartCallback.
     */
    View getRootView();
}
