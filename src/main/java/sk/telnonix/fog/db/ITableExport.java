package sk.telnonix.fog.db;

import android.database.Cursor;

import java.io.File;
import java.io.IOException;

import sk.telnonix.fog.db.listeners.IdbModelListener;

 /**
  * A table that can write all its rows to a file through an IdbModelListener.
  */
 public interface ITableExport {

    void setDbModelListener(IdbModelListener dbModelListener);
/**
 * Vyexportuje/Ulozi vsetky data z danej tabulky
 */
    public void exportAll(File file)
            throws IOException, IllegalAccessException;

    /**
     * Na zaklade daneho cursor priada zaznamy do objektu dpModelListener
     */
    void readDbCursorDbModelListener(Cursor cursorAll)
            throws IOException,  IllegalAccessException;

}
