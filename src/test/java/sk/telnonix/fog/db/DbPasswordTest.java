/*
 * Checks the custom database password. setPassword puts the password in DbHslKeeper, stores its
 * hash and persists the encrypted state, after which isHslValid tells the right password from a
 * wrong one. Contacts and messages saved after that have user_param and msg stored unreadable in
 * the raw rows, yet come back decoded through the services, in search and in the JSON export, and
 * the decoded text never appears in the log. With the password cleared from memory a read throws
 * NoValidHslException; in the unencrypted state the same values are stored as written.
 */
package sk.telnonix.fog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

/**
 * The database password: its hash and state, and the field encryption it switches on.
 */
@RunWith(RobolectricTestRunner.class)
public class DbPasswordTest {

    /**
     * The contact's params: the secret must not appear in the stored user_param when encrypted,
     * but the services must return this exact string.
     */
    private static final String PARAMS = "{\"psw\":\"contact secret\"}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /**
     * The steps of the set_dbpsw dialog's OK button with encryption checked.
     */
    private void setPassword(EncrSQLiteDb db, String psw) {
        // The keeper holds the password in memory, saveHslHash stores what isHslValid later checks
        // the keeper against, and the persisted state is what restore reports.
        DbHslKeeper.getInstance().setHsl(psw.toCharArray());
        db.saveHslHash(psw);
        DbStateResolver.EDbState.encryptedDbCustomPsw.persist(context);
    }

    @Test
    public void passwordCheckAndEncryptedFields() throws Exception {
        EncrSQLiteDb db = new EncrSQLiteDb(context);
        setPassword(db, "db password");
        // restore reads back the state that setPassword just persisted.
        assertEquals(DbStateResolver.EDbState.encryptedDbCustomPsw, DbStateResolver.EDbState.restore(context));
        assertTrue(db.isHslValid());
        // A wrong password in the keeper fails the check; the right one is put back before
        // anything is saved, since the services use the keeper's password, as the
        // NoValidHslException at the end shows.
        DbHslKeeper.getInstance().setHsl("wrong".toCharArray());
        assertFalse(db.isHslValid());
        DbHslKeeper.getInstance().setHsl("db password".toCharArray());

        long userId = saveContactAndMessage();
        // Raw rows read straight from the database file, past the services: neither the params nor
        // the message text may show in them.
        Map<String, String> userRow = DbTestSupport.rows(context, "fog_user").get(0);
        assertFalse(userRow.get("user_param").contains("contact secret"));
        Map<String, String> msgRow = DbTestSupport.rows(context, "fog_user_msg").get(0);
        assertNotEquals("hello world", msgRow.get("msg"));
        assertFalse(msgRow.get("msg").contains("hello"));

        // Through the services the same fields come back decoded and exactly as saved.
        assertEquals(PARAMS, FogUserDbService.getInstance(context).getById(userId).get().getUserParam());
        FogUserMsgPersistenceModel msg = FogUserMsgDbService.getInstance(context).getByUserId(userId, null, null).get(0);
        assertEquals("hello world", msg.getMsg());
        assertEquals("note", msg.getNote());
        // search runs on the decoded texts; a message saved without text matches nothing
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "", 1_700_000_060_000L, "no text"));
        // The upper-case query still finds the lower-case text, and only that one message.
        List<FogUserMsgPersistenceModel> found = FogUserMsgDbService.getInstance(context).getByUserIdMsgLike(userId, "WORLD", null);
        assertEquals(1, found.size());
        assertEquals("hello world", found.get(0).getMsg());

        // the export decodes the text and leaves out the note's internal marker
        File dir = tmp.newFolder();
        FogUserMsgDbService.getInstance(context).saveUserMsgsToJsonFile(dir.getPath(), "json", userId, null);
        // The folder is fresh, so its first listed file is the JSON just written; element 0 is the
        // one message with text.
        JsonObject exported = JsonParser.parseString(Files.readString(dir.listFiles()[0].toPath())).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("hello world", exported.get("msg").getAsString());
        assertEquals("note", exported.get("note").getAsString());
        // the decoded text never reaches the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("hello world")));

        // without the password in memory nothing can be read
        DbHslKeeper.getInstance().cleanHsl();
        // Once the keeper is cleared, getById throws instead of returning a row.
        assertThrows(NoValidHslException.class, () -> FogUserDbService.getInstance(context).getById(userId));
    }

    @Test
    public void withoutPasswordFieldsStayPlain() throws Exception {
        // The keeper is cleared first so no password from an earlier step is left in memory.
        DbHslKeeper.getInstance().cleanHsl();
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        saveContactAndMessage();
        // Stored exactly as passed, so the raw column equals PARAMS.
        assertEquals(PARAMS, DbTestSupport.rows(context, "fog_user").get(0).get("user_param"));
        Map<String, String> msgRow = DbTestSupport.rows(context, "fog_user_msg").get(0);
        assertEquals("hello world", msgRow.get("msg"));
        assertEquals("note", msgRow.get("note"));
    }

    /**
     * Both tests store the same contact and message through this method, so the encrypted and the
     * plain runs can be compared on the same values; each id must be positive.
     */
    private long saveContactAndMessage() throws NoValidHslException {
        long userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "anna", "ChaCha20_Queue", "friend", PARAMS, null));
        assertTrue(userId > 0);
        assertTrue(FogUserMsgDbService.getInstance(context).addNewUserMsg(
                new FogUserMsgPersistenceModel(userId, "hello world", 1_700_000_000_000L, "note")) > 0);
        return userId;
    }
}
