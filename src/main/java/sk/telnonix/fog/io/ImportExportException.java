package sk.telnonix.fog.io;

/**
 * Thrown when an imported text is not of the expected kind.
 */
public class ImportExportException extends Exception {

    /**
     * Carries only a message, with no cause, because the failure is a wrong kind of text rather
     * than an I/O error.
     */
    public ImportExportException(String message) {
        super(message);
    }
}
