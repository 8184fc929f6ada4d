/*
 * Passes each SQL command it receives straight to EncrSQLiteDb.importDb and turns an Android
 * SQLException into a java.sql.SQLException, keeping the original as the cause. Unlike
 * CheckSqlCommandListener, it runs no check of its own first.
 */
package sk.telnonix.fog.db.orm.impl;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;

import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.orm.ISqlCommandListener;

/**
 * Runs each command of an SQL import file on the database.
 */
public class DmlSqlCommandListener implements ISqlCommandListener {
    private static final String TAG = "DmlSqlCommandListener";

    private final EncrSQLiteDb encrSQLiteDb;

    public DmlSqlCommandListener(final Context context) {
        // Each listener builds its own EncrSQLiteDb from the given context.
        this.encrSQLiteDb = new EncrSQLiteDb(context);
    }

    @Override
    public void putSqlCommand(String sqlCommand) throws SQLException {
        try {
            encrSQLiteDb.importDb(sqlCommand);
        } catch (android.database.SQLException e) {
            // callers catch java.sql.SQLException only
            Log.e(TAG, "putSqlCommand, error: " + e.getMessage());
            throw new SQLException(e.getMessage(), e);
        }
    }
}
