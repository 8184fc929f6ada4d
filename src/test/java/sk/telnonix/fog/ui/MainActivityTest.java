/*
 * Robolectric tests that start MainActivity and drive it through its dialogs, the texts screen,
 * the contact picker, the bottom bar and the event bus, then check both the views and the rows the
 * database services store. Each test begins and ends with a reset of the shared singletons, so
 * every test sees fresh services. start() also drops the password held in memory, so a second
 * start within one test acts like a new process over the same stored database state. Dialogs are
 * read with ShadowDialog.getLatestDialog and clicked through click(), which runs the main looper's
 * pending work before anything is asserted.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHAAND_TWOFISHQueueBuilder;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.UserSearchOnlyActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.component.BottomMenuPreference;
import sk.telnonix.fog.ui.fragments.TextsFragment;
import sk.telnonix.fog.ui.fragments.settings.FogPreferenceFragment;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.ui.DialogUtils;

/**
 * The start (database password), the texts screen, picking a contact and saving a message, all
 * through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, read again after every reset because each test gets a new one.
     */
    private Context context;

    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        // the db services keep the first context's helper, Robolectric gives each test a new one;
        // the password lives in memory only, as in a new process
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the app as a new process does: the password is not in memory. */
    private MainActivity start() {
        // Only the in-memory password is dropped and the database files are kept, so a second
        // start in the same test finds what the first one stored and shows the enter dialog
        // instead of the set dialog.
        DbHslKeeper.getInstance().cleanHsl();
        // setup() runs create, start and resume, so the start dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view with this id inside the dialog, then idles the main looper so dismissals and
     * other posted work finish; the dialog is returned so callers can chain isShowing().
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The app's toasts carry a custom view, so the message is read from its text view rather than
     * from the toast's plain text.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_layout_text_id)).getText().toString();
    }

    @Test
    public void firstStartSetsPasswordAndRestartAsksForIt() {
        MainActivity activity = start();
        Dialog setDialog = ShadowDialog.getLatestDialog();
        assertTrue(setDialog.isShowing());
        ((EditText) setDialog.findViewById(R.id.dbPsw1)).setText("db secret");
        ((EditText) setDialog.findViewById(R.id.dbPsw2)).setText("db secret");
        // Both fields hold the same password, so OK closes the dialog, and the texts fragment is
        // then shown under its tag.
        assertFalse(click(setDialog, R.id.dbPswLayoutOkBtn).isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TextsFragmentTag") instanceof TextsFragment);
        assertTrue(activity.findViewById(R.id.editText_texts_Upper).isShown());

        // Second start over the stored password state with nothing in memory.
        activity = start();
        Dialog enterDialog = ShadowDialog.getLatestDialog();
        // A different dialog object from the first start: the enter dialog, not the set dialog.
        assertNotEquals(setDialog, enterDialog);
        ((EditText) enterDialog.findViewById(R.id.enter_dbPsw)).setText("wrong");
        // A wrong password keeps the dialog open and writes invalid_password into its status line.
        assertTrue(click(enterDialog, R.id.enter_dbPswLayoutOkBtn).isShowing());
        assertEquals(context.getString(R.string.invalid_password),
                ((TextView) enterDialog.findViewById(R.id.enter_dbPswStatus)).getText().toString());

        // left without the password, a screen that needs it offers the enter dialog again
        enterDialog.cancel();
        // The positive button of the no-valid-password dialog opens the enter dialog again, which
        // becomes the latest dialog read below.
        AlertDialog noPassword = DialogUtils.createNoValidHslDialog(activity);
        noPassword.show();
        noPassword.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enterDialog = ShadowDialog.getLatestDialog();
        ((EditText) enterDialog.findViewById(R.id.enter_dbPsw)).setText("db secret");
        assertFalse(click(enterDialog, R.id.enter_dbPswLayoutOkBtn).isShowing());
        // A new EncrSQLiteDb reports the password valid, so the correct entry is now held in
        // memory.
        assertTrue(new EncrSQLiteDb(context).isHslValid());
    }

    /**
     * After choosing no encryption the next start opens no dialog at all, so the latest dialog is
     * still the one from the first start.
     */
    @Test
    public void noEncryptionIsNotAskedAgain() {
        start();
        Dialog setDialog = ShadowDialog.getLatestDialog();
        assertFalse(click(setDialog, R.id.dbPswLayoutNoEncryptedBtn).isShowing());
        start();
        assertEquals(setDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickContactEncryptDecryptAndSave() throws Exception {
        // The contact gets the TWOFISH queue and a JSON config holding its own password; the
        // returned id is used below to read its messages.
        long anna = FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, "anna",
                PBE_WITHSHAAND_TWOFISHQueueBuilder.QUEUE_NAME, "friend", "{\"psw\":\"anna secret\"}", null));
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Skipping encryption closes the start dialog and leaves the texts screen usable.
        click(ShadowDialog.getLatestDialog(), R.id.dbPswLayoutNoEncryptedBtn);
        MainActivity activity = controller.get();

        // pick the contact
        activity.findViewById(R.id.selected_user_search).performClick();
        // The search button starts UserSearchOnlyActivity for a result; Robolectric only records
        // the intent, so the test builds that activity itself from it.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserSearchOnlyActivity.class.getName(), search.intent.getComponent().getClassName());
        UserSearchOnlyActivity searchActivity = Robolectric.buildActivity(UserSearchOnlyActivity.class, search.intent).setup().get();
        ListView list = searchActivity.findViewById(R.id.search_filter_user_list);
        // Row 0 is anna, the only stored user; clicking it opens the detail dialog, and its OK
        // button sets the result and finishes the search.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(ShadowDialog.getLatestDialog(), R.id.fog_user_detail_ok_btn);
        assertTrue(searchActivity.isFinishing());
        // The result is delivered by hand with the request intent and the search activity's result
        // code and data.
        shadowOf(activity).receiveResult(search.intent, shadowOf(searchActivity).getResultCode(),
                shadowOf(searchActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The label shows the chosen contact as name/group.
        assertEquals("anna/friend", ((TextView) activity.findViewById(R.id.selected_user_search)).getText().toString());

        // encrypt, after a rotation in encrypt mode
        activity.findViewById(R.id.editText_texts_encrypt_txt_btn).performClick();
        // Encrypt mode is chosen before a recreate, so the clicks after it run on the new activity
        // and check that the mode survived.
        activity = controller.recreate().get();
        activity.findViewById(R.id.encr_decr_btn).performClick();
        // With an empty upper field, encrypting only shows a toast.
        assertEquals(context.getString(R.string.there_is_no_text_to_encrypt), toastText());
        EditText upper = activity.findViewById(R.id.editText_texts_Upper);
        EditText lower = activity.findViewById(R.id.edit_texts_down);
        upper.setText("meet at eight");
        activity.findViewById(R.id.encr_decr_btn).performClick();
        String cipherText = lower.getText().toString();
        assertFalse(cipherText.isEmpty());
        // The cipher text is not empty and does not contain the plain words.
        assertFalse(cipherText.contains("eight"));

        // save the upper text: a plain message, no "from encrypted" note
        activity.findViewById(R.id.editText_texts_Upper_save_btn).performClick();
        // Saving the upper text stores exactly one message for anna, with the plain text.
        List<FogUserMsgPersistenceModel> msgs = FogUserMsgDbService.getInstance(context).getByUserId(anna, null, null);
        assertEquals(1, msgs.size());
        assertEquals("meet at eight", msgs.get(0).getMsg());
        // The note is an empty string, not null.
        assertEquals("", msgs.get(0).getNote());

        // decrypt: the received cipher text in the upper field, its text in the lower one
        activity.findViewById(R.id.editText_texts_decrypt_txt_btn).performClick();
        // upper and lower were taken from the recreated activity, so they are still the live
        // fields.
        upper.setText(cipherText);
        activity.findViewById(R.id.encr_decr_btn).performClick();
        assertEquals("meet at eight", lower.getText().toString());

        // the lower text equals the last message: the save asks first
        activity.findViewById(R.id.editText_texts_down_save_btn).performClick();
        // The count stays at one: instead of saving, a dialog asks whether to save the unchanged
        // text.
        assertEquals(1, FogUserMsgDbService.getInstance(context).getByUserId(anna, null, null).size());
        assertEquals(context.getString(R.string.text_was_not_changed_save_it), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bottomBarAndEventsOpenThreadsAndSettingsMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(ShadowDialog.getLatestDialog(), R.id.dbPswLayoutNoEncryptedBtn);
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.threads_item);
        // Selecting the threads item starts UserMsgListActivity.
        assertEquals(UserMsgListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "menu_settings" posted by another screen before going up: the settings menu opens on return
        controller.pause();
        // Posted while the activity is paused.
        EventBusFactorySingleton.getInstance().getBus().post(new MessageEvent("menu_settings", MainActivity.class));
        controller.resume();
        // The menu is an AlertDialog list; its first entry is preferences, and clicking it puts
        // FogPreferenceFragment into the texts container.
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(context.getString(R.string.preferences), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FogPreferenceFragment prefs = (FogPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.texts_fragment_container_view);

        // the settings screen's own bottom menu: threads opens the list and the app stays on its texts screen
        prefs.getListView().measure(0, 0);
        prefs.getListView().layout(0, 0, 1000, 5000);
        ((BottomMenuPreference) prefs.findPreference("bottom_menu")).getThreadsBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserMsgListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After threads is opened, the container holds TextsFragment again and the activity keeps
        // running.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.texts_fragment_container_view) instanceof TextsFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void contactSearchPagesAnUnfilteredListOnly() throws Exception {
        // Two users per page.
        FogSettingsDbService.getInstance(context).addNewSetting(new FogSettingsPersistenceModel("items_on_page", "2"));
        for (String name : new String[]{"anna", "bob", "cyril"}) {
            FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, name,
                    PBE_WITHSHAAND_TWOFISHQueueBuilder.QUEUE_NAME, "friend", "{\"psw\":\"x\"}", null));
        }
        UserSearchOnlyActivity search = Robolectric.buildActivity(UserSearchOnlyActivity.class).setup().get();
        ListView list = search.findViewById(R.id.search_filter_user_list);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // The first page holds 2 of the 3 users; an idle scroll state loads the next page,
        // bringing the count to 3.
        assertEquals(2, list.getAdapter().getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.search_filter_user_name_edit)).setText("ann");
        // The filter "ann" matches one user, and a further idle scroll adds nothing, so a filtered
        // list is not paged.
        assertEquals(1, list.getAdapter().getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, list.getAdapter().getCount());
        // shortened below the search's length, the list of all users is back
        ((EditText) search.findViewById(R.id.search_filter_user_name_edit)).setText("an");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void importedUpperTextShownOnNextStart() {
        // The no-encryption state is stored first so the start shows no password dialog over the
        // texts screen.
        DbTestSupport.setNoEncryption(context);
        // an upper text imported through the io button stays in the shared cache under the field's tag
        CacheMapUtilsSingleton.getInstance().getCacheMap().put(TextsFragment.UPPER_EDIT_TEXT, "imported text");
        // The texts fragment fills its upper field from the cached value when the activity is
        // built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("imported text", ((EditText) activity.findViewById(R.id.editText_texts_Upper)).getText().toString());
    }
}
