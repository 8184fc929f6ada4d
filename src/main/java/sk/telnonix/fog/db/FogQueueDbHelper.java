/*
 * Persists queue definitions in the fog_queue SQLite table and maps its rows to
 * FogQueuePersistenceModel objects. The constructor hands the CREATE statement to SQLiteDbHelper.
 * Each write opens a writable database, runs one insert or update built from ContentValues, and
 * then closes it. Each read builds SQL text, runs rawQuery, and turns the cursor into models
 * through readDbCursor, or pushes them to the inherited model listener. Both cursor readers index
 * columns by position 0 to 9, so they depend on SELECT_COLUMNS keeping its order.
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

import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.orm.IDropTable;
import sk.telnonix.fog.utils.ValueUtils;

public class FogQueueDbHelper extends SQLiteDbHelper
        implements ISqlCreateTable, IDropTable {

    private static final String TAG = "FogQueueDbHelper";

    public static final String TABLE_NAME = "fog_queue";
    public static final String ID_COL = "id";
    public static final String QUEUE_NAME_COL = "queue_name";
    public static final String CIPHER_NAME_COL = "cipher_name";
    public static final String CIPHER_PARAM_COL = "cipher_param";
    public static final String GZIP_COL = "gzip";
    public static final String DISPLAYER_NAME_COL = "displayer_name";
    public static final String DISPLAYER_PARAM_COL = "displayer_param";
    public static final String CREATED_COL = "created";
    public static final String CHANGED_COL = "changed";
    public static final String PARAM_COL = "param";

    /**
     * queue_name is NOT NULL and UNIQUE, so an insert that lacks a name or repeats a stored name
     * fails. created is NOT NULL with no default, so a row needs it. The table-level PRIMARY KEY
     * on the single INTEGER column id makes id the SQLite rowid alias, which SQLite fills in when
     * an insert leaves it out.
     */
    public static final String SQL_CREATE_ENTRIES  = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (\n" +
            "\t\""+QUEUE_NAME_COL+"\"\tTEXT NOT NULL UNIQUE,\n" +
            "\t\""+CIPHER_NAME_COL+"\"\tTEXT,\n" +
            "\t\""+CIPHER_PARAM_COL+"\"\tTEXT,\n" +
            "\t\""+GZIP_COL+"\"\tINTEGER NOT NULL DEFAULT 0,\n" +
            "\t\""+DISPLAYER_NAME_COL+"\"\tTEXT,\n" +
            "\t\""+DISPLAYER_PARAM_COL+"\"\tTEXT,\n" +
            "\t\""+CREATED_COL+"\"\tINTEGER NOT NULL,\n" +
            "\t\""+CHANGED_COL+"\"\tINTEGER\n" +
            ", \""+PARAM_COL+"\"\tTEXT\n" +
            ", \""+ID_COL+"\"\tINTEGER\n" +
            ", \tPRIMARY KEY(\""+ID_COL+"\")" +
            ");\n";

    /**
     * The quoted name and IF EXISTS let dropTable run even when the table is absent.
     */
    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS \"" + TABLE_NAME + "\";";


    /**
     * This order is what readDbCursor and readDbCursorDbModelListener rely on: index 0 is id, 1 is
     * queue_name, and so on through 9 for param. Adding or moving a column means changing both
     * readers.
     */
    private static final String SELECT_COLUMNS =
            new StringBuilder(ID_COL).append(",")
                    .append(QUEUE_NAME_COL).append(",")
                    .append(CIPHER_NAME_COL).append(",")
                    .append(CIPHER_PARAM_COL).append(",")
                    .append(GZIP_COL).append(",")
                    .append(DISPLAYER_NAME_COL).append(",")
                    .append(DISPLAYER_PARAM_COL).append(",")
                    .append(CREATED_COL).append(",")
                    .append(CHANGED_COL).append(",")
                    .append(PARAM_COL)
                    .toString();
    /**
     * ${NAME} is a text placeholder replaced in getByQueueName, not a bound parameter, so the
     * value ends up between the single quotes.
     */
    private static final String GET_BY_QUEUE_NAME_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE " + QUEUE_NAME_COL + " = '${NAME}'";
    /**
     * queue_name is declared NOT NULL, so this filter matches every row.
     */
    private static final String FIND_ALL_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE " + QUEUE_NAME_COL + " IS NOT NULL";
    /**
     * The name is wrapped in % on both sides, so it matches anywhere in queue_name. Only quotes
     * get escaped, so a % or _ inside the name keeps its LIKE wildcard meaning.
     */
    private static final String FIND_LIKE_QUEUE_NAME_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE " + QUEUE_NAME_COL + " LIKE '%${NAME}%'";
    private static final String ALL_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME;

    public FogQueueDbHelper(Context context) {
        super(context, SQL_CREATE_ENTRIES);
    }

    public String getTableName() {
        return TABLE_NAME;
    }

    public String getCreateTable() {
        return SQL_CREATE_ENTRIES;
    }

    /**
     * Closes the database it opened right after the DROP; the table is not recreated here.
     */
    public void dropTable() throws SQLException {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        sqLiteDatabase.close();
    }

    @Override
    protected String getAllSelect() {
        return ALL_SELECT;
    }

    /**
     * Returns the new row id, which equals the id column because id aliases the rowid. Returns -1
     * when the model is null, when it fails ValueUtils validation, or when SQLiteDatabase.insert
     * reports failure, for example on a duplicate queue_name.
     */
    public long addNewQueue(FogQueuePersistenceModel model) {
        Log.i(TAG, "addNewQueue entered");
        if (model == null) {
            Log.e(TAG, "addNewQueue model is null");
            return -1;
        }
        String invalidates = ValueUtils.invalidateFielsAsString(model);
        if (invalidates != null) {
            Log.e(TAG, "model has an invalid fields: " + invalidates);
            return -1;
        }
        SQLiteDatabase db = null;
        long nId;
        db = this.getWritableDatabase();

        // Optional columns are left out when empty or null, so they are stored as NULL. gzip is
        // always written, and id is never put, which lets SQLite assign it.
        ContentValues values = new ContentValues();
        values.put(QUEUE_NAME_COL, model.getQueueName());
        values.put(GZIP_COL, model.getGzip());
        if (!ValueUtils.isEmpty(model.getCipherName()))
            values.put(CIPHER_NAME_COL, model.getCipherName());
        if (!ValueUtils.isEmpty(model.getCipherParam()))
            values.put(CIPHER_PARAM_COL, model.getCipherParam());
        if (!ValueUtils.isEmpty(model.getVisualiserName()))
            values.put(DISPLAYER_NAME_COL, model.getVisualiserName());
        if (!ValueUtils.isEmpty(model.getVisualiserParam()))
            values.put(DISPLAYER_PARAM_COL, model.getVisualiserParam());
        // Without created, the NOT NULL constraint makes the insert fail and return -1.
        if (model.getCreated() != null)
            values.put(CREATED_COL, model.getCreated());
        if (model.getChanged() != null)
            values.put(CHANGED_COL, model.getChanged());
        if (!ValueUtils.isEmpty(model.getParam()))
            values.put(PARAM_COL, model.getParam());


        nId = db.insert(TABLE_NAME, null, values);
        db.close();
        Log.d(TAG, "addNewQueue finishing, nId: " + nId);
        return nId;
    }

    /**
     * Updates the row whose id matches model.getId() and returns how many rows changed. The result
     * is 0 for a null or invalid model, an empty queue name, or an id with no row; otherwise it is
     * at most 1, because id is the primary key.
     */
    public int updateQueue(FogQueuePersistenceModel model) {
        Log.i(TAG, "updateQueue entered");
        if (model == null) {
            Log.e(TAG, "updateQueue model is null");
            return 0;
        }
        String invalidates = ValueUtils.invalidateFielsAsString(model);
        if (invalidates != null) {
            Log.e(TAG, "model has an invalid fields: " + invalidates);
            return 0;
        }
        if (ValueUtils.isEmpty(model.getQueueName())) {
            Log.e(TAG, "model has an invalid field QueueName: " + model.getQueueName());
            return 0;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // Only non-empty fields are written, so an empty or null field leaves the stored value as
        // it was rather than clearing it. gzip is always overwritten and created is never touched.
        ContentValues contentValues = new ContentValues();
        contentValues.put(GZIP_COL, model.getGzip());
        if (!ValueUtils.isEmpty(model.getCipherName()))
            contentValues.put(CIPHER_NAME_COL, model.getCipherName());
        if (!ValueUtils.isEmpty(model.getCipherParam()))
            contentValues.put(CIPHER_PARAM_COL, model.getCipherParam());
        if (!ValueUtils.isEmpty(model.getVisualiserName()))
            contentValues.put(DISPLAYER_NAME_COL, model.getVisualiserName());
        if (!ValueUtils.isEmpty(model.getVisualiserParam()))
            contentValues.put(DISPLAYER_PARAM_COL, model.getVisualiserParam());
        if (model.getChanged() != null)
            contentValues.put(CHANGED_COL, model.getChanged());
        if (!ValueUtils.isEmpty(model.getParam()))
            contentValues.put(PARAM_COL, model.getParam());
        // The name was already checked as non-empty above, so queue_name is always written;
        // setting it to another row's name conflicts with the UNIQUE constraint.
        if (!ValueUtils.isEmpty(model.getQueueName())) {
            contentValues.put(QUEUE_NAME_COL, model.getQueueName());
        }
        int result = db.update(TABLE_NAME, contentValues,
                ID_COL+ "=?", new String[]{String.valueOf(model.getId())});
        db.close();
        return result;
    }

    /**
     * Looks up the queue by exact name and returns the first row; queue_name is UNIQUE, so there
     * is at most one. For example, the name a'b becomes the literal 'a''b'. Only the cursor is
     * closed here, and the database stays open.
     */
    public Optional<FogQueuePersistenceModel> getByQueueName(String name) {
        Optional<FogQueuePersistenceModel> result = Optional.empty();
        SQLiteDatabase db = this.getReadableDatabase();
        // single quotes are doubled so the name stays inside the SQL literal
        Cursor cursor = db.rawQuery(StringUtils.replace(GET_BY_QUEUE_NAME_SELECT, "${NAME}", StringUtils.replace(name, "'", "''")), null);

        List<FogQueuePersistenceModel> models = readDbCursor(cursor);

        if (!models.isEmpty()) {
            result = Optional.of(models.get(0));
        }

        cursor.close();
        return result;
    }


    /**
     * Returns every queue in a new list, which is empty when the table has no rows.
     */
    public List<FogQueuePersistenceModel> findAll() {
        List<FogQueuePersistenceModel> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(FIND_ALL_SELECT, null);

        result.addAll(readDbCursor(cursor));
        cursor.close();
        return result;
    }

    /**
     * For example, the name ab builds LIKE '%ab%' and returns every queue whose name contains ab;
     * the list is empty when none match.
     */
    public List<FogQueuePersistenceModel> findLikeQueueName(String name) {
        List<FogQueuePersistenceModel> result = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(StringUtils.replace(FIND_LIKE_QUEUE_NAME_SELECT, "${NAME}", StringUtils.replace(name, "'", "''")), null);

        result.addAll(readDbCursor(cursor));
        cursor.close();
        return result;
    }

    /**
     * Starts from the cursor's first row, and an empty cursor yields an empty list. A NULL column
     * is skipped, leaving the model's default value. The caller keeps ownership of the cursor and
     * closes it.
     */
    protected List<FogQueuePersistenceModel> readDbCursor(Cursor cursor) {

        List<FogQueuePersistenceModel> result = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FogQueuePersistenceModel dbModel = new FogQueuePersistenceModel();

                if (!cursor.isNull(0))
                    dbModel.setId(cursor.getLong(0));
                if (!cursor.isNull(1))
                    dbModel.setQueueName(cursor.getString(1));
                if (!cursor.isNull(2))
                    dbModel.setCipherName(cursor.getString(2));
                if (!cursor.isNull(3))
                    dbModel.setCipherParam(cursor.getString(3));
                if (!cursor.isNull(4))
                    dbModel.setGzip(cursor.getInt(4));
                if (!cursor.isNull(5))
                    dbModel.setVisualiserName(cursor.getString(5));
                if (!cursor.isNull(6))
                    dbModel.setVisualiserParam(cursor.getString(6));
                if (!cursor.isNull(7))
                    dbModel.setCreated(cursor.getLong(7));
                if (!cursor.isNull(8))
                    dbModel.setChanged(cursor.getLong(8));
                if (!cursor.isNull(9))
                    dbModel.setParam(cursor.getString(9));

                result.add(dbModel);
            } while (cursor.moveToNext());
        }
        return result;
    }

    @Override
    public void readDbCursorDbModelListener(Cursor cursor) throws IOException, IllegalAccessException {
        if (getDbModelListener() == null)
            throw new IOException("dbModelListener is null");

        if (cursor.moveToFirst()) {
            do {
                FogQueuePersistenceModel dbModel = new FogQueuePersistenceModel();

                if (!cursor.isNull(0))
                    dbModel.setId(cursor.getLong(0));
                if (!cursor.isNull(1))
                    dbModel.setQueueName(cursor.getString(1));
                if (!cursor.isNull(2))
                    dbModel.setCipherName(cursor.getString(2));
                if (!cursor.isNull(3))
                    dbModel.setCipherParam(cursor.getString(3));
                if (!cursor.isNull(4))
                    dbModel.setGzip(cursor.getInt(4));
                if (!cursor.isNull(5))
                    dbModel.setVisualiserName(cursor.getString(5));
                if (!cursor.isNull(6))
                    dbModel.setVisualiserParam(cursor.getString(6));
                if (!cursor.isNull(7))
                    dbModel.setCreated(cursor.getLong(7));
                if (!cursor.isNull(8))
                    dbModel.setChanged(cursor.getLong(8));
                if (!cursor.isNull(9))
                    dbModel.setParam(cursor.getString(9));
                getDbModelListener().put(dbModel);
            } while (cursor.moveToNext());
        }
    }

}
