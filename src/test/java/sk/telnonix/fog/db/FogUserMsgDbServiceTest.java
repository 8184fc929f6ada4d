/*
 * Tests the messages of one contact in an unencrypted database. setUp adds anna with five messages
 * a minute apart, where the even ones contain "apple" and only the last has a note, plus bob's
 * message "apple of bob" at the same start time. Any count, page, search or export that ignored
 * the user id would therefore pick up bob's row. The tests cover counting with and without a time
 * bound, paging newest first, the last record, case-insensitive search and the PDF and JSON
 * exports.
 */
package sk.telnonix.fog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

/**
 * Messages of a contact in an unencrypted database: save, count, page, search and export.
 */
@RunWith(RobolectricTestRunner.class)
public class FogUserMsgDbServiceTest {

    /**
     * Base time in milliseconds; message i is saved at T0 + i * 60000.
     */
    private static final long T0 = 1_700_000_000_000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private FogUserMsgDbService msgService;
    private long userId;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // The unencrypted state, so texts are stored and searched as written.
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "anna", null, "friend", "{\"psw\":\"p\"}", null));
        assertTrue(userId > 0);
        msgService = FogUserMsgDbService.getInstance(context);
        // five messages a minute apart; the last one carries a note
        for (int i = 0; i < 5; i++) {
            // Even i gets " apple": "text 0 apple", "text 2 apple" and "text 4 apple", three in
            // all; only i == 4 gets a note, the others an empty one.
            msgService.addNewUserMsg(new FogUserMsgPersistenceModel(userId, "text " + i + (i % 2 == 0 ? " apple" : ""),
                    T0 + i * 60_000L, i == 4 ? "from encrypted" : ""));
        }
        FogUserPersistenceModel other = new FogUserPersistenceModel(0, "bob", null, "friend", null, null);
        // Bob's message also contains "apple", so a query that leaked other contacts would find
        // four apple messages instead of three, or six messages instead of five.
        msgService.addNewUserMsg(new FogUserMsgPersistenceModel(FogUserDbService.getInstance(context).addNewUser(other),
                "apple of bob", T0, ""));
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    @Test
    public void addCountPageAndSearch() throws Exception {
        assertEquals(5, msgService.getCountByUserId(userId, null));
        // The bound T0 + 120000 is message 2's own time; the count of 2 shows that message 2
        // itself is excluded, leaving two messages on one side of it.
        assertEquals(2, msgService.getCountByUserId(userId, T0 + 2 * 60_000L));

        // newest first, one page of 2
        List<FogUserMsgPersistenceModel> page = msgService.getByUserId(userId, null, 2);
        // A page of 2, newest first, gives messages 4 and 3.
        assertEquals(List.of("text 4 apple", "text 3"), page.stream().map(FogUserMsgPersistenceModel::getMsg).collect(Collectors.toList()));
        // The note is kept on the newest message.
        assertEquals("from encrypted", page.get(0).getNote());
        // The last record is the newest one, the same as the first item of the page.
        assertEquals("text 4 apple", msgService.getLastRecord(userId).get().getMsg());

        List<FogUserMsgPersistenceModel> found = msgService.getByUserIdMsgLike(userId, "APPLE", null);
        // The upper-case query matches the lower-case texts, newest first: 4, 2, 0; bob's "apple
        // of bob" is not among them.
        assertEquals(List.of("text 4 apple", "text 2 apple", "text 0 apple"),
                found.stream().map(FogUserMsgPersistenceModel::getMsg).collect(Collectors.toList()));
        // The count with a lower-case query agrees with the three search results.
        assertEquals(3, msgService.getCountByUserIdLike(userId, "apple", null));
    }

    @Test
    public void exportToPdfAndJsonWritesEveryMessage() throws Exception {
        File dir = tmp.newFolder();
        // Both exports write into one folder; only() then requires exactly one file of each kind.
        msgService.saveUserMsgsToPdfFile(dir.getPath(), "pdf", userId, null);
        msgService.saveUserMsgsToJsonFile(dir.getPath(), "json", userId, null);

        File pdf = only(dir, ".pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to and including getNumberOfPages.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, p));
        }
        reader.close();
        for (int i = 0; i < 5; i++) {
            assertTrue(text.toString(), text.toString().contains("text " + i));
        }
        // The PDF names the contact as name and kind, "anna/friend".
        assertTrue(text.toString().contains("anna/friend"));

        JsonArray json = JsonParser.parseString(new String(Files.readAllBytes(only(dir, ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        // Exactly five entries: anna's messages only, without bob's.
        assertEquals(5, json.size());
        List<String> msgs = new java.util.ArrayList<>();
        for (int i = 0; i < json.size(); i++) {
            JsonObject m = json.get(i).getAsJsonObject();
            assertEquals("anna", m.get("userName").getAsString());
            msgs.add(m.get("msg").getAsString());
            // Only message 4 has a note, so only that entry's note is checked.
            if (m.get("msg").getAsString().startsWith("text 4")) {
                assertEquals("from encrypted", m.get("note").getAsString());
            }
        }
        // Sorting the texts makes the check independent of the order in which the JSON lists the
        // messages.
        assertEquals(List.of("text 0 apple", "text 1", "text 2 apple", "text 3", "text 4 apple"),
                msgs.stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Fails unless exactly one file in the folder ends with the suffix, and returns that file.
     */
    private static File only(File dir, String suffix) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(suffix));
        assertEquals(1, files.length);
        return files[0];
    }
}
