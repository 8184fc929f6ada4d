/*
 * Loads a whole file from the app's assets as one UTF-8 decoded string.
 */
package sk.telnonix.fog.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
private static final String TAG = "PostGeneratedUuid";

    public static String readAsset(String fileName,Context context) throws IOException {
        Log.i(TAG, "readAsset, entered");
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // If open throws, reader is still null, so nothing is closed and the IOException
            // reaches the caller.
            InputStream fi = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(fi, StandardCharsets.UTF_8));
            Log.d(TAG, "readAsset, read starting");
            int data;
            // Reads one char at a time until read returns -1 at end of stream; the cast narrows a
            // value in 0..65535 to that char.
            while ((data = reader.read()) != -1) {
                sb.append((char) data);
            }
        } finally {
            if (reader != null) {
                // Closing the BufferedReader also closes the wrapped InputStreamReader and asset
                // stream.
                reader.close();
            }
        }
        String fileContents = sb.toString();
        Log.d(TAG, "readAsset: " + fileContents);
        return fileContents;
    }
}
