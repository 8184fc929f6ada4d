/*
 * Checks the whole-database SQL round trip: rows go through the db services and helpers into every
 * table in TABLES, are snapshotted with DbTestSupport.rows, exported with DbOrmUtils.exportSql and
 * checked with checkSqlGrammar; then the database is dropped, the script imported and the snapshot
 * must match. The other tests show that a script with a DELETE or an unknown table raises
 * SQLException and that a missing file raises IOException. They also show that copyTable copies
 * every row into a second database file and that createInsertValues writes a byte array as a hex
 * literal. setUp and tearDown clear the service singletons and the password, so each test starts
 * from a fresh Robolectric application.
 */
package sk.telnonix.fog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.db.model.IDbPersistenceModel;
import sk.telnonix.fog.db.orm.DbOrmUtils;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * Whole-database export to an SQL file and import of it.
 */
@RunWith(RobolectricTestRunner.class)
public class DbOrmUtilsTest {

    /**
     * The end of the round trip test asserts that every one of these tables holds a row, so a
     * table left out of the export would fail there rather than compare two empty lists as equal.
     */
    private static final String[] TABLES = {"fog_codec", "fog_queue", "fog_user", "fog_settings", "fog_user_msg"};

    /**
     * Each test gets its own folder for the SQL files, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Done before the new application is taken, because the services would otherwise keep the
        // helper of the previous test's context.
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    @Test
    public void exportThenImportIntoEmptiedDbGivesSameRows() throws Exception {
        // In this state fields are stored as passed, as withoutPasswordFieldsStayPlain shows, so
        // the script's literals can be searched for directly.
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        FogSettingsDbService.getInstance(context).addNewSetting(new FogSettingsPersistenceModel("items_on_page", "20"));
        // The apostrophe in the name and the quotes of the JSON params test how string literals
        // are quoted in the export.
        long userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "o'hara", "ChaCha20_Queue", "friend", "{\"psw\":\"x\"}", null));
        // A semicolon inside a text checks that the import does not split statements inside a
        // literal; the apostrophe must come out doubled, as asserted below.
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "it's me; bread; milk", 1_700_000_000_000L, "note"));
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "second", 1_700_000_060_000L, null));
        // The text "null" and the note "NULL" must come back as strings, while the null note of
        // the previous message must stay NULL; the final snapshot comparison tells them apart.
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "null", 1_700_000_120_000L, "NULL"));
        FogQueuePersistenceModel queue = new FogQueuePersistenceModel();
        queue.setQueueName("own_queue");
        queue.setCipherName("ChaCha20");
        queue.setCreated(1_700_000_000_000L);
        // The queue is inserted and then updated, and the updated cipher_param is checked before
        // export, so the round trip must carry the changed value and not the one first inserted.
        long queueId = new FogQueueDbHelper(context).addNewQueue(queue);
        assertTrue(queueId > 0);
        queue.setId(queueId);
        queue.setCipherParam("changed");
        assertEquals(1, new FogQueueDbHelper(context).updateQueue(queue));
        FogCodecPersistenceModel codec = new FogCodecPersistenceModel();
        codec.setName("own_codec");
        codec.setType("ENC");
        codec.setBody("body");
        codec.setHereDefined(1);
        assertTrue(new FogCodecDbHelper(context).addNewCodec(codec) > 0);

        // The text snapshot of every table, taken before the export, is the reference for the
        // comparison after the import.
        Map<String, List<Map<String, String>>> before = allRows();
        assertEquals("changed", before.get("fog_queue").get(0).get("cipher_param"));
        File sql = new File(tmp.getRoot(), "fog-db.sql");
        DbOrmUtils.exportSql(context, sql, null);
        String script = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
        // The script is passed as the failure message; a doubled apostrophe is how SQL writes a
        // quote inside a literal.
        assertTrue(script, script.contains("INSERT INTO fog_user_msg") && script.contains("'it''s me; bread; milk'"));

        // The exported script must pass the same grammar check that badScriptsFail shows rejecting
        // a DELETE.
        DbOrmUtils.checkSqlGrammar(sql.getPath(), context, true, null);
        // The empty fog_user after the drop proves that the rows compared later were brought back
        // by the import and not left over.
        SQLiteDbHelper.dropDb(context);
        assertTrue(DbTestSupport.rows(context, "fog_user").isEmpty());
        DbOrmUtils.importSql(sql.getPath(), context, null);

        // The maps compare each table's rows in rowid order, column by column, so ids and row
        // order must survive as well as the values.
        assertEquals(before, allRows());
        for (String table : TABLES) {
            assertFalse(table, before.get(table).isEmpty());
        }
    }

    @Test
    public void badScriptsFail() throws Exception {
        File delete = tmp.newFile("delete.sql");
        Files.write(delete.toPath(), ("INSERT INTO fog_settings (name,value) VALUES ('a','b');\n"
                + "DELETE FROM fog_settings;\n").getBytes(StandardCharsets.UTF_8));
        // A script that opens with a valid insert still fails the check because of the DELETE that
        // follows it.
        assertThrows(SQLException.class, () -> DbOrmUtils.checkSqlGrammar(delete.getPath(), context, true, null));

        // a statement SQLite rejects reaches the caller as java.sql.SQLException
        File noTable = tmp.newFile("notable.sql");
        Files.write(noTable.toPath(), "INSERT INTO no_such_table (a) VALUES (1);\n".getBytes(StandardCharsets.UTF_8));
        assertThrows(SQLException.class, () -> DbOrmUtils.importSql(noTable.getPath(), context, null));

        IOException missing = assertThrows(IOException.class,
                () -> DbOrmUtils.importSql(new File(tmp.getRoot(), "none.sql").getPath(), context, null));
        // Only the start of the message is fixed to the localized such_file_not_exists text;
        // anything appended after it is not checked.
        assertTrue(missing.getMessage().startsWith(context.getString(R.string.such_file_not_exists)));
    }

    @Test
    public void tableCopyKeepsEveryRowAndFailedExportIsReported() throws Exception {
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        long userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "anna", null, "friend", null, null));
        FogUserMsgPersistenceModel first = new FogUserMsgPersistenceModel(userId, "first", 1_700_000_000_000L, "note");
        // Only the first message gets a parsed time, so that column holds a value in one row and
        // null in the others, and the copy must keep both.
        first.setParsedTime(1_700_000_000_123L);
        FogUserMsgDbService.getInstance(context).addNewUserMsg(first);
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "second", 1_700_000_060_000L, null));
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "third", 1_700_000_120_000L, null));

        // A second database file, copy.db, at the same schema version; the overrides that return
        // null and the empty listener are enough because this test only uses copyTable and reading
        // the rows.
        SQLiteDbHelper copy = new SQLiteDbHelper(context, "copy.db", null, SQLiteDbHelper.DB_VERSION) {
            @Override
            protected String getAllSelect() {
                return null;
            }

            @Override
            public String getTableName() {
                return null;
            }

            @Override
            public void readDbCursorDbModelListener(Cursor cursorAll) {
            }
        };
        // Reads fog_user_msg through the main database's message helper and writes it into
        // copy.db.
        copy.copyTable(new FogUserMsgDbHelper(context), "fog_user_msg", copy);
        List<Map<String, String>> rows = DbTestSupport.rows(context, "fog_user_msg");
        assertEquals(3, rows.size());
        // Rows are compared as text in rowid order, so the ids, the parsed time and the nulls must
        // all match.
        assertEquals(rows, DbTestSupport.rows(copy, "fog_user_msg"));

        // a table whose rows cannot be written fails the export
        File noFolder = new File(tmp.getRoot(), "gone/fog-db.sql");
        assertThrows(IOException.class, () -> new FogUserDbHelper(context).exportAll(noFolder));
    }

    /**
     * The class and the table in its CREATE statement are both named Blobs, the name the expected
     * insert uses.
     */
    @Table(sqlCreateTable = "CREATE TABLE IF NOT EXISTS Blobs (id INTEGER, data BLOB);")
    static class Blobs implements IDbPersistenceModel {
        @Column(name = "id", type = "INTEGER")
        long id = 7;
        @Column(name = "data", type = "BLOB")
        byte[] data = {1, (byte) 0xAB};

        @Override
        public long getId() {
            return id;
        }
    }

    @Test
    public void insertOfClassNamedTableKeepsBlob() throws Exception {
        StringWriter out = new StringWriter();
        DbOrmUtils.createInsertValues(List.of(new Blobs()), out);
        // Pins the exact text: a leading space, the columns in declaration order, the integer
        // unquoted, the byte array as X'01AB', and a newline after the semicolon.
        assertEquals(" INSERT INTO Blobs ( id,data )  VALUES ( 7,X'01AB' );\n", out.toString());
    }

    /**
     * Keyed by table name in a TreeMap, so two snapshots compare table by table.
     */
    private Map<String, List<Map<String, String>>> allRows() {
        Map<String, List<Map<String, String>>> all = new TreeMap<>();
        for (String table : TABLES) {
            all.put(table, DbTestSupport.rows(context, table));
        }
        return all;
    }
}
