/*
 * Gives every table helper one shared SQLite file, telnonixFog.db at version 1, through
 * SQLiteOpenHelper. When that file is first created, onCreate builds the table of each class in
 * dbHelpersClasses by creating it reflectively and running its create statement. Subclasses supply
 * getAllSelect, getTableName and a cursor reader. exportAll joins these by pointing a listener at
 * a file, running the select, feeding every row to the reader and then closing and clearing the
 * listener. copyTable moves all rows of one table between two helpers.
 */
package sk.telnonix.fog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import sk.telnonix.fog.db.listeners.DbModelListenerBuilder;
import sk.telnonix.fog.db.listeners.IdbModelListener;

public abstract class SQLiteDbHelper  extends SQLiteOpenHelper implements ITableExport {
  private static final String TAG = "SQLiteDbHelper";


  //helpery, ktore vytvaraju tabulky DB
  static protected final Class<? extends ISqlCreateTable>[] dbHelpersClasses =
          new Class[]{
                  FogCodecDbHelper.class,
                  FogQueueDbHelper.class,
                  FogUserDbHelper.class,
                  FogSettingsDbHelper.class,
                  FogUserMsgDbHelper.class
          };

  // If you change the database schema, you must increment the database version
  public static final int DB_VERSION = 1;


  public static final String DB_NAME = "telnonixFog.db";

  protected String sqlCreateTable;

  protected IdbModelListener dbModelListener;

  protected Context context;

  /**
   * All helpers built with this constructor open the same file and version, so they share one
   * database.
   */
  public SQLiteDbHelper(Context context, String sqlCreateTable)
  {
    super(context, DB_NAME, null, DB_VERSION);

    this.context = context;
    this.sqlCreateTable = sqlCreateTable;
  }
    /**
     * This constructor leaves sqlCreateTable null, so getCreateTable returns null unless a
     * subclass overrides it.
     */
    public SQLiteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, null, version);

    this.context = context;
  }

    public IdbModelListener getDbModelListener() {
        return dbModelListener;
    }

    @Override
    public void setDbModelListener(IdbModelListener dbModelListener) {
        this.dbModelListener = dbModelListener;
    }

    public String getDbPath(){
      return getDatabaseName();
    }

    public String getCreateTable() {
        return sqlCreateTable;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate, entered");
        try {
            initDb(db);
        } catch (Exception e) {
            Log.e(TAG, "onCreate, error: " + e.getMessage());
        }

    }
  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    Log.d(TAG, "ASQLCipheriteDbHelper onUpgrade, entered");

  }

  /**
   * Metoda vytvori tabulky bez premazania
   */
  protected void initDb(SQLiteDatabase db) throws Exception {

      // vytvorim vsetky potrebne pre pracu
      for (final Class<? extends ISqlCreateTable> clsDbHelper : dbHelpersClasses) {

          // Every listed class needs a public constructor taking only a Context. Building the
          // helper here does not open the database, so it does not re-enter onCreate.
          ISqlCreateTable dbHelper = clsDbHelper.getConstructor(Context.class).newInstance(context);

          db.execSQL(dbHelper.getCreateTable());

      }
  }

    public static Class<? extends ISqlCreateTable> [] getDbHelpersClasses() {
        if( dbHelpersClasses == null ){
            // The array is set in its declaration, so this branch only guards against a null
            // value.
            return new Class[0];
        }
        return dbHelpersClasses;
    }

    abstract protected String getAllSelect();

    public abstract String getTableName();

    /**
     * Metoda precita vsetky data z  daneho tableName
     * @param srcDb zdrojova DB, otvorena
     * @param tableName nazov tabulky ktoru kopirujem
     * @param destDb cielova DB, otvorena, zapisatelna
     */
    protected void copyTable(SQLiteDbHelper srcDb, String tableName, SQLiteDbHelper destDb)
    {
        Log.i( TAG, "readTable entered, tableName: "+tableName);
        // One ContentValues is reused for all rows; every column is put on each row, NULL ones too,
        // so no value is left over from an earlier row.
        ContentValues valuesContentValues = new ContentValues();

        SQLiteDatabase db = srcDb.getReadableDatabase();

        // Column names and types come from the cursor, so each row is copied as it is stored.
        String sqlSel = "SELECT * FROM "+tableName;
        Cursor cursor = db.rawQuery(sqlSel, null);

        int colCount = cursor.getColumnCount();
        if( cursor.moveToFirst() ){
            do{

                for( int nCol = 0; nCol < colCount; nCol++){

                    String columnName = cursor.getColumnName(nCol);

                    final int fieldType = cursor.getType(nCol);

                    switch (fieldType) {
                        case Cursor.FIELD_TYPE_NULL:
                            Log.i(TAG, "readTable NULL col type for: "+columnName);
                            valuesContentValues.putNull(columnName);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            valuesContentValues.put(columnName, cursor.getLong(nCol));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            valuesContentValues.put(columnName, cursor.getDouble(nCol));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            valuesContentValues.put(columnName, cursor.getString(nCol));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            valuesContentValues.put(columnName, cursor.getBlob(nCol));
                            break;
                        default:
                            Log.w(TAG, "readTable bad colType: " +fieldType
                                    +" for column name: "+columnName);
                            break;
                    }
                }

                // The destination is opened, written and closed once per copied row.
                SQLiteDatabase dbDest = destDb.getWritableDatabase();
                // SQLiteDatabase.insert reports failure by returning -1, and that result is not
                // checked, so a failed row does not stop the copy.
                dbDest.insert( tableName, null, valuesContentValues);
                dbDest.close();

            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

    }

    static public void dropDb(Context context) throws SQLException {
        try{
            Log.i( TAG, "dropDb entered");
            // Deletes the whole database file, not one table. The next open runs onCreate again
            // and rebuilds every table.
            context.deleteDatabase(DB_NAME);
        }catch (Exception e ){
            throw new SQLException( e.getMessage(), e);
        }
        Log.d( TAG, "dropDb leaving");
    }

    /**
     * Vyexportuje/Ulozi vsetky data z danej tabulky
     */
    @Override
    public void exportAll(File file)
            throws IOException, IllegalAccessException {

        // The listener is created for the given file and must exist before
        // readDbCursorDbModelListener runs.
        setDbModelListener(DbModelListenerBuilder.build(file));
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursorAll = db.rawQuery(
                    getAllSelect(),
                    null
            );

            readDbCursorDbModelListener(cursorAll);
        }catch (Exception e){
            // errors of the export reach the caller
            throw e;
        }finally {
            db.close();

            // Closing and clearing the listener in finally runs on success and on error, so a
            // later direct call to readDbCursorDbModelListener finds no listener until one is set
            // again.
            if( getDbModelListener() != null){
                getDbModelListener().close();
                 setDbModelListener(null);
            }
        }
    }


}
