package sk.telnonix.fog.db.exceptions;

/**
 * Thrown when no valid database password (hsl) is available or when a value cannot be
 * encoded or decoded with it.
 */
public class NoValidHslException extends Exception {

    /**
     * Checked, so every caller of DbHslKeeper.getHsl must handle a missing password.
     */
    public NoValidHslException(String message) {
        super(message);
    }

    public NoValidHslException(String message, Throwable cause) {
        super(message, cause);
    }
}
