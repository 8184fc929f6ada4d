package sk.telnonix.fog.db.listeners;

import java.io.Closeable;
import java.io.IOException;

import sk.telnonix.fog.db.model.IDbPersistenceModel;

/**
 * Receives the rows of a table one by one during the SQL export.
 */
public interface IdbModelListener extends Closeable {

    /**
     * Takes one row; the listener from DbModelListenerBuilder appends it to the file at once.
     */
    void put(IDbPersistenceModel model) throws IOException, IllegalAccessException;

    @Override
    void close() throws IOException;
}
