package sk.telnonix.fog.service;

import android.content.Context;

/**
 * Creates the hash service for the database password.
 */
public class HashServiceFactory {

    public static IHashService create(Context context) {
        // The context is not used; the result is always bcrypt.
        return new BCryptHashService();
    }
}
