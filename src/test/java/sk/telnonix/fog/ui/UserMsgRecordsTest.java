/*
 * Robolectric tests that drive a contact's messages screen and the threads list against an
 * encrypted database. setUp resets the singletons, creates the database through its password
 * dialog, and adds one user with three messages. tearDown resets the singletons again. open()
 * launches the records screen for that user, selectTime() changes its time spinner, and shown()
 * reads the row texts back. Each step is followed by idling the main looper, so that work posted
 * to it is done before the next assertion.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgHeaderRecordsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;

/**
 * Messages of a contact (encrypted database): list, search and reset, time filter, the pro gate.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMsgRecordsTest {

    /**
     * Gives the export test an empty directory that is removed after each test, so the file count
     * it checks starts at zero.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context context;
    private long userId;
    /**
     * Set only by open(), so selectTime() and shown() must be called after it.
     */
    private ActivityController<UserMsgHeaderRecordsActivity> records;

    @Before
    public void setUp() throws Exception {
        // Run before any service is fetched, so the services below are obtained after this test's
        // database is created.
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // the first start's dialog: encrypt with a password
        Dialog psw = new EncrSQLiteDb(context).createNewPswDialog();
        psw.show();
        ((CheckBox) psw.findViewById(R.id.dbPswCheckBox)).setChecked(true);
        ((EditText) psw.findViewById(R.id.dbPsw1)).setText("db password");
        ((EditText) psw.findViewById(R.id.dbPsw2)).setText("db password");
        // The checkbox is set and both password fields match before OK is clicked; the user and
        // message calls below run against the database this creates.
        psw.findViewById(R.id.dbPswLayoutOkBtn).performClick();

        // The returned row id is the USR_ID extra that open() sends and that each message is tied
        // to.
        userId = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "anna", null, "friend", "{\"psw\":\"p\"}", null));
        long now = System.currentTimeMillis();
        FogUserMsgDbService msgs = FogUserMsgDbService.getInstance(context);
        // Ages are 60,000 ms (one minute), 120,000 ms (two minutes) and 14 × 24 × 3,600,000 =
        // 1,209,600,000 ms (fourteen days), so only the last message falls outside a one-day
        // window.
        msgs.addNewUserMsg(new FogUserMsgPersistenceModel(userId, "an apple a day", now - 60_000L, ""));
        msgs.addNewUserMsg(new FogUserMsgPersistenceModel(userId, "see you", now - 120_000L, ""));
        msgs.addNewUserMsg(new FogUserMsgPersistenceModel(userId, "old news", now - 14 * 24 * 3600_000L, ""));
    }

    /** Opens the contact's messages as the texts screen and the threads list do. */
    private void open() {
        records = Robolectric.buildActivity(UserMsgHeaderRecordsActivity.class,
                new Intent(context, UserMsgHeaderRecordsActivity.class).putExtra("USR_ID", userId)).setup();
        // Runs the work that setup() queued on the main looper before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectTime(int position) {
        ((Spinner) records.get().findViewById(R.id.user_msg_search_select_time_spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /** The texts the list's rows show. */
    private List<String> shown() {
        ListView list = records.get().findViewById(R.id.user_msgs_fragment_user_msg_records);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row for every
            // position, so the list holds every loaded item and not just the rows laid out on
            // screen.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.msg_user_msg_records)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listSearchResetAndDayFilter() {
        open();
        assertEquals(context.getString(R.string.user) + ": anna",
                ((TextView) records.get().findViewById(R.id.user_name_fragment_user_msg_records)).getText().toString());
        assertEquals(List.of("an apple a day", "see you", "old news"), shown());

        ((EditText) records.get().findViewById(R.id.user_msg_search_search_in_text)).setText("apple");
        records.get().findViewById(R.id.user_msg_search_search_in_text_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the three texts, only the first contains "apple".
        assertEquals(List.of("an apple a day"), shown());

        records.get().findViewById(R.id.user_msg_search_search_in_text_reset_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reset button brings back all three messages.
        assertEquals(3, shown().size());

        // the time filter's second entry: the last day
        selectTime(1);
        // The fourteen-day-old message is dropped, and the two recent ones keep their order.
        assertEquals(List.of("an apple a day", "see you"), shown());
    }

    @Test
    public void threadsFilterWithoutPasswordLeavesNoRowToTap() {
        ActivityController<UserMsgListActivity> listC = Robolectric.buildActivity(UserMsgListActivity.class).setup();
        RecyclerView rv = listC.get().findViewById(R.id.user_msg_search_listview);
        // Advancing the clock one second lets delayed loading finish; the one child is the single
        // seeded user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rv.getChildCount());
        // the password is not in memory: the filter's lookup fails with the password dialog
        DbHslKeeper.getInstance().cleanHsl();
        ((EditText) listC.get().findViewById(R.id.user_msg_search_name_edit)).setText("an");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the password cleared from memory, the lookup brings up the password dialog, and the
        // list shows no rows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void pagingUnderAllAfterDayFilter() {
        // Stored before open(), so the first page holds two of the three messages.
        FogSettingsDbService.getInstance(context).addNewSetting(new FogSettingsPersistenceModel("items_on_page", "2"));
        open();
        selectTime(1);
        // Going to the day filter and back to the first entry checks that paging still covers all
        // messages afterwards.
        selectTime(0);
        assertEquals(2, shown().size());
        // a scroll to the end loads the next page, of all messages
        ListView list = records.get().findViewById(R.id.user_msgs_fragment_user_msg_records);
        // Robolectric does not scroll by itself, so the test selects the last row and then calls
        // the scroll listener with the idle state, as a finished scroll would.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The third message was appended as the second page.
        assertEquals(List.of("an apple a day", "see you", "old news"), shown());
    }

    @Test
    public void pdfExportNeedsProVersion() throws Exception {
        open();
        File dir = tmp.newFolder();
        // Points the export directory at the temporary folder, so any written file would show up
        // in the check below.
        FogSettingsDbService.getInstance(context).addNewSetting(
                new FogSettingsPersistenceModel("user_messages_export_dir_text", dir.getPath()));
        records.get().findViewById(R.id.user_msg_pdf_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.need_msgExportsPro_version),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The pro gate stops the export before anything is written to the directory.
        assertEquals(0, dir.list().length);
    }
}
