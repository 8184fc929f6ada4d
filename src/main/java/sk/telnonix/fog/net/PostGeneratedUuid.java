package sk.telnonix.fog.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

/**
 * Generates a uuid and posts it to the licence server at the URL of the settings
 * (get_offline_app_url, https when get_offline_app_url_secure is "true" and the URL names no
 * scheme). The post runs off the main thread; the server's answer is reported in a toast.
 */
public class PostGeneratedUuid {
    private static final String TAG = "PostGeneratedUuid";

    private final Context context;

    /**
     * Starts the post at once.
     */
    public PostGeneratedUuid(Context context) {
        Log.i(TAG, "PostGeneratedUuid entered");
        // Kept for the toast, which is shown after the constructor has returned.
        this.context = context;
        final FogSettingsDbService settings = FogSettingsDbService.getInstance(context);
        final Optional<FogSettingsPersistenceModel> url = settings.getByName(FogSettingsDbService.GET_OFFLINE_APP_URL_KEY);
        // A missing or blank URL is only reported; nothing is sent.
        if (url.isEmpty() || StringUtils.isBlank(url.get().getValue())) {
            report(context.getString(R.string.get_offline_app_url) + ": " + context.getString(R.string.missing));
            return;
        }
        final Optional<FogSettingsPersistenceModel> secure = settings.getByName(FogSettingsDbService.GET_OFFLINE_APP_URL_SECURE_KEY);
        String address = url.get().getValue().trim();
        if (!address.contains("://")) {
            address = (secure.isPresent() && Boolean.parseBoolean(secure.get().getValue()) ? "https://" : "http://") + address;
        }
        // A new random uuid is made on each construction.
        final String uuid = UUID.randomUUID().toString();
        final String target = address;
        // Android forbids network calls on the main thread, so the post runs on a thread of its
        // own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(target, uuid);
            }
        }, TAG).start();
    }

    /**
     * Posts the uuid as plain text and reports the answer.
     */
    protected void post(String address, String uuid) {
        Log.i(TAG, "post entered, url: " + address);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading may each take up to 10 seconds before an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            // The body is closed before getResponseCode, which sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(uuid.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For codes of 400 and up, getInputStream throws, so the error stream is read. A null
            // error stream gives an empty answer.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String answer = in != null ? read(in) : "";
            Log.i(TAG, "post, answer: " + code + " " + answer);
            // Only a 2xx code counts as sent; every other code is reported as no valid licence.
            if (code >= 200 && code < 300) {
                report(uuid + " " + context.getString(R.string.was_sent) + ": " + answer);
            } else {
                report(context.getString(R.string.no_valid_offline_app_license) + " (" + code + "): " + answer);
            }
        } catch (IOException e) {
            Log.e(TAG, "post err.: " + e.getMessage());
            report(context.getString(R.string.errors_on_io) + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = is.read(buffer); n >= 0; n = is.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }

    private void report(final String text) {
        // A toast needs a thread with a looper, so it is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
