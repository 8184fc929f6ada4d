package sk.telnonix.fog.db.listeners;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;

import sk.telnonix.fog.db.model.IDbPersistenceModel;
import sk.telnonix.fog.db.orm.DbOrmUtils;

/**
 * Builds the listener that writes the rows of the SQL export.
 */
public class DbModelListenerBuilder {
    private static final String TAG = "DbModelListenerBuilder";

    /**
     * @param file the export file; each row is appended to it as one INSERT command, after what
     *             the file already holds (the CREATE TABLEs)
     */
    public static IdbModelListener build(final File file) {
        Log.i(TAG, "build entered, file: " + file);
        // No stream stays open between rows; each put opens the file in append mode, so rows land
        // after the existing content in call order.
        return new IdbModelListener() {
            @Override
            public void put(IDbPersistenceModel model) throws IOException, IllegalAccessException {
                // createInsertValues closes the writer, so every row gets its own
                DbOrmUtils.createInsertValues(Collections.singletonList(model),
                        new BufferedWriter(new FileWriter(file, true)));
            }

            // Nothing to release, because no writer outlives a put.
            @Override
            public void close() {
                Log.d(TAG, "close entered, file: " + file);
            }
        };
    }
}
