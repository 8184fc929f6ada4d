package sk.telnonix.fog.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sk.telnonix.fog.db.dbservice.FogCodecDbService;
import sk.telnonix.fog.db.dbservice.FogQueueDbService;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;

/**
 * Shared steps of the tests that use the database.
 */
public final class DbTestSupport {

    private DbTestSupport() {
    }

    /**
     * The db services keep the helper of the first context for good, while Robolectric gives
     * every test a new application and database: drop them, and the password, between tests.
     */
    public static void resetSingletons() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{FogUserDbService.class, FogUserMsgDbService.class,
                FogQueueDbService.class, FogCodecDbService.class, FogSettingsDbService.class}) {
            // Each service must keep itself in a static field named "instance"; renaming it makes
            // this throw NoSuchFieldException.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // A static field takes null as its target object.
            f.set(null, null);
        }
        // Without this, a password set in one test would stay in memory for the next.
        DbHslKeeper.getInstance().cleanHsl();
        // texts cached for the texts screen live as long as the process, too
        CacheMapUtilsSingleton.getInstance().getCacheMap().clear();
    }

    /**
     * The "no encryption" state, as the first start's button sets it.
     */
    public static void setNoEncryption(Context context) {
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        FogSettingsDbService.getInstance(context).setDbCreated();
    }

    /**
     * All rows of a table as column name to text, in rowid order.
     */
    static List<Map<String, String>> rows(Context context, String table) {
        // The settings helper only opens the app's database. The query names the table, so any
        // table can be read this way.
        return rows(new FogSettingsDbHelper(context), table);
    }

    /**
     * All rows of a table of the given database file.
     */
    static List<Map<String, String>> rows(SQLiteOpenHelper helper, String table) {
        List<Map<String, String>> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The table name is put into the SQL as is, so it must be a plain table name.
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Every column is read as text; a SQL NULL stays null in the map.
                    row.put(c.getColumnName(i), c.getString(i));
                }
                result.add(row);
            }
        } finally {
            // The database is closed after each read, even when the query fails.
            db.close();
        }
        return result;
    }
}
