/*
 * Robolectric tests that open the settings, database export and database import screens through
 * MainActivity's context menu and walk the SimpleFileExplorerActivity picker. setUp resets the
 * singletons, stores the no-encryption state so MainActivity starts without a password dialog, and
 * makes a backup folder in external storage that the export and import tests share. The helpers
 * start the activity, open a menu fragment, click a picker row by its absolute path and add a user
 * with one message. The last test checks that FileUtils resolves a downloads document whose id is
 * not a number to no file.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.DropDownPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.DbStateResolver;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.FogUserDbHelper;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.simplefileexplorer.SimpleFileExplorerActivity;
import sk.telnonix.fog.ui.fragments.db.DbExportFragment;
import sk.telnonix.fog.ui.fragments.db.DbImportFragment;
import sk.telnonix.fog.ui.fragments.settings.FogPreferenceFragment;
import sk.telnonix.fog.utils.FileUtils;

/**
 * Settings, database export and import and the file picker, from MainActivity's settings menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDbPickerTest {

    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000; used to date messages relative to now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private Context context;
    /**
     * The export target and the folder walked to in the picker tests.
     */
    private File backupDir;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // the app's own "no encryption" choice of the first start
        DbStateResolver.EDbState.rawDbDefaultPsw.persist(context);
        backupDir = new File(Environment.getExternalStorageDirectory(), "backup");
        // mkdirs() returns false when the folder already exists, so isDirectory() covers that
        // case.
        assertTrue(backupDir.mkdirs() || backupDir.isDirectory());
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /**
     * Idling after setup lets work posted during startup, such as removing old messages, finish
     * before the caller checks anything.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Fakes a context-menu choice with a RoboMenuItem that carries only the id, then returns the
     * first shown fragment of the wanted type, so the cast is backed by the isInstance check; if
     * no such fragment is shown, the test fails with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openFromMenu(FragmentActivity main, int itemId, Class<T> type) {
        main.onContextItemSelected(new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The RecyclerView binds rows only once it is measured and laid out, so only rows that fit in
     * 1000×2000 can be matched; each row is matched by its full path text, and clicking it opens a
     * folder or picks a file.
     */
    private static void clickRow(Activity picker, String absolutePath) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recycler_file_explorer);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView path = list.getChildAt(i).findViewById(R.id.tv_file_absolute_path);
            if (absolutePath.equals(path.getText().toString())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + absolutePath);
    }

    /**
     * Adds a ChaCha20 user with one message, "hello", created at the given time, and returns the
     * new user id.
     */
    private long addUserWithMessage(String name, long created) throws Exception {
        long userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, name, "ChaCha20_Queue", "friend", "{\"psw\":\"x\"}", null));
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(userId, "hello", created, null));
        return userId;
    }

    @Test
    public void settingsAreStoredShownAndOldMessagesGoAtNextStart() throws Exception {
        MainActivity main = start();
        FogPreferenceFragment prefs = openFromMenu(main, R.id.menu_preferences, FogPreferenceFragment.class);
        DropDownPreference keep = prefs.findPreference("pref_keep_space_time");
        DropDownPreference items = prefs.findPreference("items_on_page");
        // callChangeListener returning true means the change was accepted; the values are then
        // read back from the settings table.
        assertTrue(keep.callChangeListener("w"));
        assertTrue(items.callChangeListener("20"));
        FogSettingsDbService settings = FogSettingsDbService.getInstance(context);
        assertEquals("w", settings.getByName("pref_keep_space_time").get().getValue());
        assertEquals("20", settings.getByName("items_on_page").get().getValue());

        // On a new start the titles are built from the stored values: "w" is shown as A week.
        prefs = openFromMenu(start(), R.id.menu_preferences, FogPreferenceFragment.class);
        assertTrue(prefs.findPreference("pref_keep_space_time").getTitle().toString().endsWith(": A week"));
        assertTrue(prefs.findPreference("items_on_page").getTitle().toString().endsWith(": 20"));

        // With a week kept, the 8-day-old message is removed at the next start and the 1-day-old
        // one stays, so one message, "fresh", is left.
        long userId = addUserWithMessage("ann", System.currentTimeMillis() - 8 * DAY);
        FogUserMsgDbService.getInstance(context).addNewUserMsg(
                new FogUserMsgPersistenceModel(userId, "fresh", System.currentTimeMillis() - DAY, null));
        start();
        assertEquals("fresh", FogUserMsgDbService.getInstance(context).getByUserId(userId, null, null).get(0).getMsg());
        assertEquals(1, FogUserMsgDbService.getInstance(context).getCountByUserId(userId, null));
    }

    @Test
    public void exportedDbIsImportedBackThroughThePicker() throws Exception {
        long userId = addUserWithMessage("bob", System.currentTimeMillis());
        // The export writes to the folder named by this setting.
        FogSettingsDbService.getInstance(context).addNewSetting(
                new FogSettingsPersistenceModel("db_export_dir_text", backupDir.getAbsolutePath()));
        MainActivity main = start();
        DbExportFragment export = openFromMenu(main, R.id.db_export, DbExportFragment.class);
        export.getView().findViewById(R.id.db_export_start_btn).performClick();
        // Exactly one file named fog-db_….sql is written.
        File[] exported = backupDir.listFiles((d, n) -> n.matches("fog-db_.+\\.sql"));
        assertEquals(1, exported.length);
        String log = ((TextView) export.getView().findViewById(R.id.db_export_log)).getText().toString();
        assertTrue(log, log.contains(context.getString(R.string.table_loaded) + ": fog_user")
                && log.endsWith(context.getString(R.string.db_exporting_finished)));

        // Both tables are emptied through a raw helper, outside the services, so the import is the
        // only way the rows can return.
        SQLiteDatabase db = new FogUserDbHelper(context).getWritableDatabase();
        db.execSQL("DELETE FROM fog_user");
        db.execSQL("DELETE FROM fog_user_msg");
        db.close();
        assertEquals(0, FogUserDbService.getInstance(context).countAll());

        DbImportFragment imp = openFromMenu(main, R.id.db_import, DbImportFragment.class);
        imp.getView().findViewById(R.id.db_import_select_file_btn).performClick();
        // The import's select button starts the picker for a result; the test builds the picker
        // from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SimpleFileExplorerActivity picker = Robolectric.buildActivity(SimpleFileExplorerActivity.class, request.intent).setup().get();
        // The first click enters the backup folder and the second picks the file, which finishes
        // the picker with the path in its result.
        clickRow(picker, backupDir.getAbsolutePath());
        clickRow(picker, exported[0].getAbsolutePath());
        assertTrue(picker.isFinishing());
        assertEquals(exported[0].getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY));
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // After the import the same user id is found again with its name and message.
        imp.getView().findViewById(R.id.db_import_start_btn).performClick();
        assertEquals(context.getString(R.string.db_imported_ok),
                ((TextView) imp.getView().findViewById(R.id.db_import_progress_state_text)).getText().toString());
        assertEquals("bob", FogUserDbService.getInstance(context).getById(userId).get().getUserName());
        assertEquals("hello", FogUserMsgDbService.getInstance(context).getByUserId(userId, null, null).get(0).getMsg());
    }

    @Test
    public void fileWithDeleteIsRefusedAndFailingImportKeepsTheDb() throws Exception {
        long userId = addUserWithMessage("cid", System.currentTimeMillis());
        File bad = new File(backupDir, "bad.sql");
        // A script containing DELETE is refused by the check before it runs, so the log starts
        // with error_in_db_script and the user is untouched.
        Files.writeString(bad.toPath(), "INSERT INTO fog_settings (name, value) VALUES ('a', 'b');\nDELETE FROM fog_user;\n");
        DbImportFragment imp = openFromMenu(start(), R.id.db_import, DbImportFragment.class);
        // The file path is handed to the fragment straight through onActivityResult, without the
        // picker.
        imp.onActivityResult(DbImportFragment.SELECT_FILE_REQ_CODE, Activity.RESULT_OK,
                new Intent().putExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY, bad.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        imp.getView().findViewById(R.id.db_import_start_btn).performClick();
        String log = ((TextView) imp.getView().findViewById(R.id.db_import_log)).getText().toString();
        assertTrue(log, log.startsWith(context.getString(R.string.error_in_db_script)));
        assertEquals("cid", FogUserDbService.getInstance(context).getById(userId).get().getUserName());

        // a script that passes the check but fails while it runs leaves the old data in place
        Files.writeString(bad.toPath(), "INSERT INTO fog_settings (name, value) VALUES ('a', 'b');\n"
                + "INSERT INTO fog_settings (name, value) VALUES ('a', 'c');\n");
        imp.getView().findViewById(R.id.db_import_start_btn).performClick();
        log = ((TextView) imp.getView().findViewById(R.id.db_import_log)).getText().toString();
        assertTrue(log, log.startsWith(context.getString(R.string.error_in_db_script)));
        assertEquals("cid", FogUserDbService.getInstance(context).getById(userId).get().getUserName());
        assertEquals("hello", FogUserMsgDbService.getInstance(context).getByUserId(userId, null, null).get(0).getMsg());
    }

    @Test
    public void pickerSelectsFolderWhereEnabledAndLeavingStartGivesNoResult() {
        // With directory select enabled, the select button returns the folder the picker is in.
        Intent intent = new Intent(context, SimpleFileExplorerActivity.class)
                .putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true);
        SimpleFileExplorerActivity picker = Robolectric.buildActivity(SimpleFileExplorerActivity.class, intent).setup().get();
        clickRow(picker, backupDir.getAbsolutePath());
        picker.findViewById(R.id.btn_select).performClick();
        assertEquals(backupDir.getAbsolutePath(),
                shadowOf(picker).getResultIntent().getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY));

        picker = Robolectric.buildActivity(SimpleFileExplorerActivity.class, intent).setup().get();
        clickRow(picker, backupDir.getAbsolutePath());
        // Going up from the backup folder returns to the start folder without finishing; pressing
        // back there then finishes the picker with no result intent.
        picker.findViewById(R.id.recycler_file_explorer_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void downloadWithNonNumericIdResolvesToNoFile() throws Exception {
        // the phone's downloads document provider
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registers a document provider with the downloads authority, so the URI below is handled
        // as a downloads document.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        // a download whose document id is not a plain number
        assertNull(FileUtils.getFileFromUri(context, Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A34")));
    }
}
