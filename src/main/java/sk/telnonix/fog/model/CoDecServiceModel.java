package sk.telnonix.fog.model;

import android.content.Context;

import java.util.Optional;

import sk.telnonix.fog.R;

/**
 * Result of an encode or decode: the output bytes and the name of their charset.
 */
public class CoDecServiceModel {

    private static final String TAG = "CoDecServiceModel";

    /**
     * The array is stored and returned without a copy, so changes by the caller show here.
     */
    private final byte[] data;
    private final String charset;

    public CoDecServiceModel(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }

    public byte[] getData() {
        return data;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * Some codecs signal a failure only by an empty result.
     *
     * @return an error message when there is no result
     */
    public Optional<String> validate(Context context) {
        // A null and an empty result count alike as a failure.
        if (data == null || data.length == 0) {
            return Optional.of(context.getString(R.string.check_if_cipher_is_correct_or_password_is_correct));
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        // Only the length goes into the text, so the output bytes never reach a log.
        return "CoDecServiceModel{" +
                "length=" + (data == null ? null : data.length) +
                ", charset='" + charset + '\'' +
                '}';
    }
}
