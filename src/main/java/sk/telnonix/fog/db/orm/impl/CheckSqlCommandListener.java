package sk.telnonix.fog.db.orm.impl;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.orm.ISqlCommandListener;

/**
 * Checks each command of an SQL import file; only CREATE TABLE IF NOT EXISTS and INSERT INTO pass.
 */
public class CheckSqlCommandListener implements ISqlCommandListener {
    private static final String TAG = "CheckSqlCommandListener";

    private final EncrSQLiteDb encrSQLiteDb;

    public CheckSqlCommandListener(final Context context) {
        this.encrSQLiteDb = new EncrSQLiteDb(context);
    }

    @Override
    public void putSqlCommand(String sqlCommand) throws SQLException {
        // Null means the command passes; otherwise this holds the reason it was rejected.
        final String error = encrSQLiteDb.checkSql(sqlCommand);
        if (error != null) {
            Log.w(TAG, "putSqlCommand, rejected: " + error);
            // The reason from checkSql becomes the exception message.
            throw new SQLException(error);
        }
    }
}
