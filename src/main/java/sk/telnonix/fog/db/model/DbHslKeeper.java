package sk.telnonix.fog.db.model;

import android.util.Log;

import java.util.Arrays;

import sk.telnonix.fog.db.exceptions.NoValidHslException;

/**
 * Keeps the database password (hsl) in memory only, for the whole process.
 */
public class DbHslKeeper {
    private static final String TAG = "DbHslKeeper";

    private static DbHslKeeper instance;

    private char[] hsl;

    private DbHslKeeper() {
    }

    /**
     * Lazily creates the single instance. Because this is synchronized on the class, two threads
     * never build two.
     */
    public static synchronized DbHslKeeper getInstance() {
        if (instance == null) {
            instance = new DbHslKeeper();
        }
        return instance;
    }

    /**
     * Keeps a copy of the given password.
     */
    public synchronized void setHsl(final char[] hsl) {
        Log.i(TAG, "setHsl entered");
        // Wipes the old password before its reference is dropped.
        cleanHsl();
        // A copy, so the caller may wipe its own array. Null is kept and makes isValid throw.
        this.hsl = hsl == null ? null : hsl.clone();
    }

    /**
     * @return a copy of the password
     * @throws NoValidHslException when no password is set
     */
    public synchronized char[] getHsl() throws NoValidHslException {
        isValid();
        // A fresh copy each call, which the caller can wipe without clearing the kept one.
        return hsl.clone();
    }

    /**
     * @return true when a password is set
     * @throws NoValidHslException when none is set
     */
    public synchronized boolean isValid() throws NoValidHslException {
        // An empty array counts as no password. This never returns false.
        if (hsl == null || hsl.length == 0) {
            throw new NoValidHslException("no valid hsl set");
        }
        return true;
    }

    /**
     * Wipes and forgets the password.
     */
    public synchronized void cleanHsl() {
        if (hsl != null) {
            Arrays.fill(hsl, '\0');
        }
        hsl = null;
    }
}
