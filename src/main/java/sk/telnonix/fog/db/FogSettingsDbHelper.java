/*
 * Stores named settings with their values in the fog_settings SQLite table and maps rows to
 * FogSettingsPersistenceModel objects. Each write opens a writable database, runs one insert or
 * update, and closes it. Each read substitutes the name into SQL text, runs rawQuery, and maps the
 * cursor through readDbCursor, or passes each model to the inherited model listener. addNewSetting
 * calls getByName first so it can refuse a name that is already present. forceAddNewSetting skips
 * that lookup and leaves duplicates to the UNIQUE constraint.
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

import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.orm.IDropTable;
import sk.telnonix.fog.utils.ValueUtils;

public class FogSettingsDbHelper extends SQLiteDbHelper
        implements ISqlCreateTable, IDropTable {
    private static final String TAG = "FogSettingsDbHelper";

    public static final String TABLE_NAME = "fog_settings";
    public static final String ID_COL = "id";
    public static final String NAME_COL = "name";
    public static final String VALUE_COL = "value";

    /**
     * name is UNIQUE but nullable, and value is NOT NULL. The table-level PRIMARY KEY on the
     * INTEGER column id makes id the rowid alias, which SQLite assigns on insert.
     */
    public static final String SQL_CREATE_ENTRIES  = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (\n" +
            "\t\""+NAME_COL+"\"\tTEXT UNIQUE,\n" +
            "\t\""+VALUE_COL+"\"\tTEXT NOT NULL,\n" +
            "\t\""+ID_COL+"\"\tINTEGER,\n" +
            "\tPRIMARY KEY(\""+ID_COL+"\")\n" +
            ");\n";

    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS \"" + TABLE_NAME + "\";";

    /**
     * The order id, name, value matches the indexes 0, 1 and 2 used by both cursor readers.
     */
    private static final String SELECT_COLUMNS =
            new StringBuilder(ID_COL).append(",")
                    .append(NAME_COL).append(",")
                    .append(VALUE_COL)
                    .toString();
    /**
     * ${NAME} is replaced as plain text in getByName, so the value ends up between the single
     * quotes.
     */
    private static final String GET_BY_NAME_SELECT           = "SELECT "+SELECT_COLUMNS+" FROM "+TABLE_NAME+" WHERE "+NAME_COL+" = '${NAME}'";
    private static final String ALL_SELECT                   = "SELECT "+SELECT_COLUMNS+" FROM " + TABLE_NAME;

    public FogSettingsDbHelper(Context context) {
        super(context, SQL_CREATE_ENTRIES);
    }

    public String getTableName() {
        return TABLE_NAME;
    }

    public String getCreateTable() {
        return SQL_CREATE_ENTRIES;
    }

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
     * Inserts without checking for an existing name. Returns the new id, or -1 for a null or
     * invalid model. Also returns -1 when insert fails, as it does for a name that is already
     * stored or a null value.
     */
    public long forceAddNewSetting(FogSettingsPersistenceModel model) throws IllegalArgumentException {
        Log.i(TAG, "forceAddNewSetting entered");
        if (model == null) {
            Log.e(TAG, "forceAddNewSetting model is null");
            return -1;
        }

        String invalidates = ValueUtils.invalidateFielsAsString(model);
        if (invalidates != null) {
            Log.e(TAG, "forceAddNewSetting model has an invalid fields: " + invalidates);
            return -1;
        }
        SQLiteDatabase db = null;
        long nId;
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(NAME_COL, model.getName());
        values.put(VALUE_COL, model.getValue());

        nId = db.insert(TABLE_NAME, null, values);
        db.close();
        Log.d(TAG, "forceAddNewSetting finishing, nId: " + nId);
        return nId;
    }

    /**
     * Unlike forceAddNewSetting, a name that getByName already finds throws
     * IllegalArgumentException instead of returning -1. The lookup runs before validation, so an
     * existing name throws even for a model that would fail validation.
     */
    public long addNewSetting(FogSettingsPersistenceModel model) throws IllegalArgumentException {
        Log.i(TAG, "addNewSetting entered");
        if (model == null) {
            Log.e(TAG, "addNewSetting model is null");
            return -1;
        }
        Optional<FogSettingsPersistenceModel> existsModel = getByName(model.getName());
        if (existsModel.isPresent()) {
            Log.e(TAG, "addNewSetting model: such key is exists: " + model.getName());
            throw new IllegalArgumentException("addNewSetting model: such key is exists: " + model.getName());
        }

        String invalidates = ValueUtils.invalidateFielsAsString(model);
        if (invalidates != null) {
            Log.e(TAG, "addNewSetting model has an invalid fields: " + invalidates);
            return -1;
        }
        SQLiteDatabase db = null;
        long nId;
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(NAME_COL, model.getName());
        values.put(VALUE_COL, model.getValue());

        nId = db.insert(TABLE_NAME, null, values);
        db.close();
        Log.d(TAG, "addNewSetting finishing, nId: " + nId);
        return nId;
    }

    /**
     * Rewrites only the value of the row whose name equals model.getName(), with the name bound as
     * a parameter. Returns the number of rows changed: 0 for a null or invalid model or an unknown
     * name, and at most 1 because name is UNIQUE.
     */
    public int updateSetting(FogSettingsPersistenceModel model) {
        Log.i(TAG, "updateSetting entered");
        if (model == null) {
            Log.e(TAG, "updateSetting model is null");
            return 0;
        }

        String invalidates = ValueUtils.invalidateFielsAsString(model);
        if (invalidates != null) {
            Log.e(TAG, "updateSetting model has an invalid fields: " + invalidates);
            return 0;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VALUE_COL, model.getValue());

        int result = db.update(TABLE_NAME, contentValues,
                NAME_COL + "=?", new String[]{model.getName()});
        db.close();
        return result;
    }

    /**
     * Returns the single matching setting, since name is UNIQUE, or empty when there is none.
     * Quotes are doubled, so it's becomes 'it''s'. The cursor is closed on both paths, while the
     * database is left open.
     */
    public Optional<FogSettingsPersistenceModel> getByName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        // single quotes are doubled so the name stays inside the SQL literal
        Cursor cursor = db.rawQuery(StringUtils.replace(GET_BY_NAME_SELECT, "${NAME}", StringUtils.replace(name, "'", "''")), null);

        List<FogSettingsPersistenceModel> models = readDbCursor(cursor);

        if (models != null && !models.isEmpty()) {
            FogSettingsPersistenceModel model = models.get(0);
            cursor.close();
            return Optional.of(model);
        }
        Log.i(TAG, "getByName, no such name: " + name);
        cursor.close();
        return Optional.empty();
    }

    /**
     * Maps columns by position. A NULL column leaves the model's default value, and an empty
     * cursor gives an empty list.
     */
    protected List<FogSettingsPersistenceModel> readDbCursor(Cursor cursor) {

        List<FogSettingsPersistenceModel> result = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FogSettingsPersistenceModel dbModel = new FogSettingsPersistenceModel();

                if (!cursor.isNull(0))
                    dbModel.setId(cursor.getLong(0));
                if (!cursor.isNull(1))
                    dbModel.setName(cursor.getString(1));
                if (!cursor.isNull(2))
                    dbModel.setValue(cursor.getString(2));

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
                FogSettingsPersistenceModel dbModel = new FogSettingsPersistenceModel();

                if (!cursor.isNull(0))
                    dbModel.setId(cursor.getLong(0));
                if (!cursor.isNull(1))
                    dbModel.setName(cursor.getString(1));
                if (!cursor.isNull(2))
                    dbModel.setValue(cursor.getString(2));

                getDbModelListener().put(dbModel);
            } while (cursor.moveToNext());
        }
    }

}
