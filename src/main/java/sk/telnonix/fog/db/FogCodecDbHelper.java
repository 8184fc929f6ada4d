/*
 * Stores codec definitions in the SQLite table fog_codec and maps them between rows and
 * FogCodecPersistenceModel. Writes build ContentValues from a model that has passed ValueUtils
 * validation. Reads build SQL from templates with a placeholder swapped in and map each row by
 * column position. That position mapping relies on SELECT_COLUMNS order, both in readDbCursor,
 * which gathers a list, and in readDbCursorDbModelListener, which hands each model to the
 * inherited listener. Every write and drop opens its own database handle and closes it before
 * returning.
 */
package sk.telnonix.fog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.model.FogCodecPersistenceModel;
import sk.telnonix.fog.db.orm.IDropTable;
import sk.telnonix.fog.utils.ValueUtils;

/**
 * SQLite database table handler
 */
public class FogCodecDbHelper extends SQLiteDbHelper implements ISqlCreateTable, IDropTable {

    /**
     * Because codec_id is declared INTEGER and is the primary key, SQLite makes it an alias of the
     * rowid, so an insert without it gets the next id. name is UNIQUE and body is NOT NULL, so
     * inserts breaking either rule fail.
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS fog_codec (\n" +
                    "\t\"name\"\tTEXT NOT NULL UNIQUE,\n" +
                    "\t\"type\"\tTEXT NOT NULL,\n" +
                    "\t\"body\"\tTEXT NOT NULL,\n" +
                    "\t\"param_descr\"\tTEXT,\n" +
                    "\t\"codec_id\"\tINTEGER NOT NULL,\n" +
                    "\t\"classname\"\tTEXT,\n" +
                    "\t\"here_defined\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\tPRIMARY KEY(\"codec_id\"));\n";

    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS \"fog_codec\";";

    public static final String TABLE_NAME = "fog_codec";

    public static final String CODEC_ID_COL = "codec_id";
    public static final String TYPE_COL = "type";
    public static final String NAME_COL = "name";
    public static final String BODY_COL = "body";
    public static final String PARAM_DESCR_COL = "param_descr";
    public static final String CLASSNAME_COL = "classname";
    public static final String HERE_DEFINED_COL = "here_defined";

    private static final String TAG = "FogCodecDbHelper";

    /**
     * Columns in select statements
     */
    private static final String SELECT_COLUMNS =
            CODEC_ID_COL +
                    "," + NAME_COL +
                    "," + TYPE_COL +
                    "," + BODY_COL +
                    "," + PARAM_DESCR_COL +
                    "," + CLASSNAME_COL +
                    "," + HERE_DEFINED_COL;

    /**
     * The order of SELECT_COLUMNS fixes the cursor indexes used when reading: 0 codec_id, 1 name,
     * 2 type, 3 body, 4 param_descr, 5 classname, 6 here_defined.
     */
    private static final String ALL_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME;

    /**
     * ${ID} is swapped for the decimal form of a long in getById, so the condition is always a
     * plain number, e.g. WHERE codec_id = 42.
     */
    private static final String GET_BY_CODEC_ID_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE " + CODEC_ID_COL + " = ${ID}";


    /**
     * ${NAME} sits between % wildcards inside a quoted literal, so the query matches names
     * containing the text anywhere; for "ab" it reads LIKE '%ab%'.
     */
    private static final String FIND_LIKE_NAME = ALL_SELECT + " WHERE " + NAME_COL + " LIKE '%${NAME}%'";

    public FogCodecDbHelper(final Context context) {
        // Passes the create script to the base helper, which also returns it from getCreateTable.
        super(context, SQL_CREATE_ENTRIES);
    }


    /**
     * Drops the table
     *
     * @throws SQLException on error
     */
    @Override
    public void dropTable() throws SQLException {
        // Uses IF EXISTS, so dropping a table that does not exist runs without error.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(SQL_DELETE_ENTRIES);
        db.close();
    }

    /**
     * @return tableName
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * @return all select
     */
    @Override
    protected String getAllSelect() {
        return ALL_SELECT;
    }

    @Override
    public String getCreateTable() {
        return SQL_CREATE_ENTRIES;
    }

    /**
     * Returns the new row id, which equals the assigned codec_id, or -1 for a null or invalid
     * model; SQLiteDatabase.insert also returns -1 when a constraint such as the unique name
     * rejects the row.
     */
    public long addNewCodec(final FogCodecPersistenceModel fogCodec) {
        Log.i(TAG, "addNewCodec entered");
        if (fogCodec == null) {
            Log.e(TAG, "addNewCodec model is null");
            return -1;
        }
        {
            // Validation is done by ValueUtils before any handle is opened; a non-null string
            // lists the bad fields and stops the insert.
            String sInvalidates = ValueUtils.invalidateFielsAsString(fogCodec);
            if (sInvalidates != null) {
                Log.e(TAG, "model has an invalid fields: " + sInvalidates);
                return -1;
            }
        }
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(FogCodecDbHelper.NAME_COL, fogCodec.getName());
        contentValues.put(FogCodecDbHelper.TYPE_COL, fogCodec.getType());
        contentValues.put(FogCodecDbHelper.HERE_DEFINED_COL, fogCodec.getHereDefined());
        // Optional text columns are only put when non-empty; if body is left out, the NOT NULL
        // rule on body makes the insert fail.
        if (!ValueUtils.isEmpty(fogCodec.getBody())) {
            contentValues.put(FogCodecDbHelper.BODY_COL, fogCodec.getBody());
        }
        if (!ValueUtils.isEmpty(fogCodec.getParameter())) {
            contentValues.put(FogCodecDbHelper.PARAM_DESCR_COL, fogCodec.getParameter());
        }
        if (!ValueUtils.isEmpty(fogCodec.getClassname())) {
            contentValues.put(FogCodecDbHelper.CLASSNAME_COL, fogCodec.getClassname());
        }
        // codec_id is never put, so SQLite assigns it, even when the model carries an id.
        long nId = sqLiteDatabase.insert(FogCodecDbHelper.TABLE_NAME, null, contentValues);
        sqLiteDatabase.close();
        Log.d(TAG, "addNewCodec finishing, nId: " + nId);
        return nId;
    }

    public int updateCodec(final FogCodecPersistenceModel fogCodec) {
        Log.i(TAG, "updateCodec entered");
        if (fogCodec == null) {
            Log.e(TAG, "updateCodec model is null");
            return 0;
        }
        {
            String sInvalidates = ValueUtils.invalidateFielsAsString(fogCodec);
            if (sInvalidates != null) {
                Log.e(TAG, "model has an invalid fields: " + sInvalidates);
                return 0;
            }
        }
        // An update needs a positive id, because it selects the row by codec_id; null, 0 or
        // negative ids return 0 rows updated.
        if (fogCodec.getCodecId() == null || fogCodec.getCodecId() <= 0) {
            Log.e(TAG, "model has an invalid field CodecId: " + fogCodec.getCodecId());
            return 0;
        }
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(FogCodecDbHelper.NAME_COL, fogCodec.getName());
        contentValues.put(FogCodecDbHelper.TYPE_COL, fogCodec.getType());
        contentValues.put(FogCodecDbHelper.HERE_DEFINED_COL, fogCodec.getHereDefined());
        // Columns left out of ContentValues are not touched by the update, so an empty body,
        // parameter or classname keeps the value already stored.
        if (!ValueUtils.isEmpty(fogCodec.getBody())) {
            contentValues.put(FogCodecDbHelper.BODY_COL, fogCodec.getBody());
        }
        if (!ValueUtils.isEmpty(fogCodec.getParameter())) {
            contentValues.put(FogCodecDbHelper.PARAM_DESCR_COL, fogCodec.getParameter());
        }
        if (!ValueUtils.isEmpty(fogCodec.getClassname())) {
            contentValues.put(FogCodecDbHelper.CLASSNAME_COL, fogCodec.getClassname());
        }

        // Returns the number of rows changed: 1 when the id exists, 0 when it does not.
        int nUpdRows = sqLiteDatabase.update(
                FogCodecDbHelper.TABLE_NAME,
                contentValues,
                CODEC_ID_COL + "=?",
                new String[]{String.valueOf(fogCodec.getCodecId())}
        );
        sqLiteDatabase.close();
        return nUpdRows;
    }


    public Optional<FogCodecPersistenceModel> getById(final long nCodecId) {
        SQLiteDatabase db = getReadableDatabase();
        // The long is turned to text before the swap, so the template gets digits only.
        String sSelect = StringUtils.replace(GET_BY_CODEC_ID_SELECT, "${ID}", String.valueOf(nCodecId));
        Cursor cursor = db.rawQuery(sSelect, null);
        List<FogCodecPersistenceModel> codecList = readDbCursor(cursor);
        // codec_id is the primary key, so at most one row comes back and the first list entry is
        // the match.
        if (codecList == null || codecList.isEmpty()) {
            Log.i(TAG, "getById, no such ID: " + nCodecId);
            cursor.close();
            return Optional.empty();
        }
        // The cursor is closed on both the empty and the found path after readDbCursor has
        // consumed it.
        FogCodecPersistenceModel codec = codecList.get(0);
        cursor.close();
        return Optional.of(codec);
    }

    /**
     * Find a codec by name, like given name %name%
     *
     * @param sName name to compare
     * @return List for codec models
     */
    public List<FogCodecPersistenceModel> findLikeName(final String sName) {
        List<FogCodecPersistenceModel> fogCodecPersistenceModelList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // quotes are doubled so the name stays inside the SQL string literal
        String sSelect = StringUtils.replace(FIND_LIKE_NAME, "${NAME}", StringUtils.replace(sName, "'", "''"));
        // The cursor's rows are copied into the list before the cursor is closed, so the returned
        // list stays valid afterwards.
        Cursor cursor = db.rawQuery(sSelect, null);
        fogCodecPersistenceModelList.addAll(readDbCursor(cursor));
        cursor.close();
        return fogCodecPersistenceModelList;
    }

    /**
     * Read all rows from DB cursor
     *
     * @param cursor results rows from DB
     * @return List to codec models
     */
    protected List<FogCodecPersistenceModel> readDbCursor(Cursor cursor) {
        FogCodecPersistenceModel codecModel;
        List<FogCodecPersistenceModel> codecList = new ArrayList<>();


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                codecModel = new FogCodecPersistenceModel();
                // Null columns are skipped and leave the model's default, since Cursor.getLong and
                // getInt would read a null as 0.
                if (!cursor.isNull(0)) {
                    codecModel.setCodecId(cursor.getLong(0));
                }
                if (!cursor.isNull(1)) {
                    codecModel.setName(cursor.getString(1));
                }
                if (!cursor.isNull(2)) {
                    codecModel.setType(cursor.getString(2));
                }
                if (!cursor.isNull(3)) {
                    codecModel.setBody(cursor.getString(3));
                }
                if (!cursor.isNull(4)) {
                    codecModel.setParameter(cursor.getString(4));
                }
                if (!cursor.isNull(5)) {
                    codecModel.setClassname(cursor.getString(5));
                }
                if (!cursor.isNull(6)) {
                    codecModel.setHereDefined(cursor.getInt(6));
                }

                codecList.add(codecModel);
            } while (cursor.moveToNext());
        }
        return codecList;
    }

    @Override
    public void readDbCursorDbModelListener(Cursor cursor) throws IOException, IllegalAccessException {

        // Fails before touching the cursor when no listener is set, so nothing is read or
        // delivered.
        if (getDbModelListener() == null) {
            throw new IOException("dbModelListener is null");
        }
        FogCodecPersistenceModel codecModel;

        // looping through all rows and passing them to the listener
        if (cursor.moveToFirst()) {
            do {

                codecModel = new FogCodecPersistenceModel();
                if (!cursor.isNull(0)) {
                    codecModel.setCodecId(cursor.getLong(0));
                }
                if (!cursor.isNull(1)) {
                    codecModel.setName(cursor.getString(1));
                }
                if (!cursor.isNull(2)) {
                    codecModel.setType(cursor.getString(2));
                }
                if (!cursor.isNull(3)) {
                    codecModel.setBody(cursor.getString(3));
                }
                if (!cursor.isNull(4)) {
                    codecModel.setParameter(cursor.getString(4));
                }
                if (!cursor.isNull(5)) {
                    codecModel.setClassname(cursor.getString(5));
                }
                if (!cursor.isNull(6)) {
                    codecModel.setHereDefined(cursor.getInt(6));
                }

                // Each row is handed to the listener as soon as it is mapped instead of being
                // gathered in a list; the cursor is left open for the caller to close.
                getDbModelListener().put(codecModel);
            } while (cursor.moveToNext());
        }
    }


}
