package sk.telnonix.fog.db.orm;

import android.graphics.Color;

/**
 * Receives the log lines and the progress of the SQL export.
 */
public interface IExportLogListener extends IDbCmdStateListener {

    /**
     * Lower-case constants, so their names print as "info" and "error".
     */
    enum Severity {
        info,
        error
    }

    /**
     * @param swap true to replace the log shown so far with the message
     */
    void putString(Severity severity, String msg, boolean swap);

    /**
     * @return the text colour of a log line of this severity
     */
    default int getColor(Severity severity) {
        // Only error is red; info and any added severity are white.
        return severity == Severity.error ? Color.RED : Color.WHITE;
    }
}
