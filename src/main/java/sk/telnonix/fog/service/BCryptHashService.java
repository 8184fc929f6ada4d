/*
 * Hashes and checks passwords with Bouncy Castle's bcrypt; each hash draws a fresh salt, so equal
 * passwords give different hashes.
 */
package sk.telnonix.fog.service;

import android.util.Log;

import java.security.SecureRandom;

import org.bouncycastle.crypto.generators.OpenBSDBCrypt;

/**
 * bcrypt hashes ("$2y$cost$salt+hash") with a random 16-byte salt.
 */
class BCryptHashService implements IHashService {

    private static final String TAG = "BCryptHashService";
    /**
     * bcrypt work factor: each step up doubles the time of both hashing and checking.
     */
    private static final int COST = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public String createHash(String plainPassword) {
        Log.i(TAG, "createHash entered");
        // bcrypt takes exactly 16 bytes of salt; the library rejects other lengths.
        final byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return OpenBSDBCrypt.generate(plainPassword.toCharArray(), salt, COST);
    }

    @Override
    public boolean isHashValid(String storedHash, String plainPassword) {
        Log.i(TAG, "isHashValid entered");
        try {
            return OpenBSDBCrypt.checkPassword(storedHash, plainPassword.toCharArray());
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "isHashValid, stored hash error: " + e.getMessage());
            return false;
        }
    }
}
