/*
 * Exercises the contact screens under Robolectric: the message-thread list with its paging and
 * name filter, and the contact detail form with its queue dialog and parameter dialog. It also
 * covers the settings list reached from MainActivity and ValueUtils' field check on ORM-annotated
 * models. Each test starts from reset singletons and a no-encryption database, and seeds contacts
 * straight through FogUserDbService. Activities are driven through ActivityController. An activity
 * that a click starts is read from the shadow's next started intent and built by hand with that
 * intent. The main looper is idled where the screens post work.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import sk.telnonix.fog.R;
import sk.telnonix.fog.codec.impl.model.DefaultUserParamModel;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgHeaderRecordsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.activity.userconfig.UserConfigDetailActivity;
import sk.telnonix.fog.ui.decorator.impl.EditTextDecorator;
import sk.telnonix.fog.ui.fragments.userconfig.UserConfigDetailFragment;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.ValueUtils;

/**
 * Contacts: the threads list, the contact detail with its cipher queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // as the first start's "no encryption" button does
        DbTestSupport.setNoEncryption(context);
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /**
     * Casts to whatever view type the caller assigns the result to; a wrong type fails only at
     * that assignment.
     */
    private static <T extends View> T view(ActivityController<?> c, int id) {
        return c.get().findViewById(id);
    }

    private static RecyclerView list(ActivityController<?> c) {
        return list(c, R.id.user_msg_search_listview);
    }

    private static RecyclerView list(ActivityController<?> c, int id) {
        RecyclerView rv = view(c, id);
        // Without a measure and a 1000 by 2000 layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static String rowName(RecyclerView rv, int position) {
        // Reads the name shown in the row bound at that position; the row must lie inside the
        // laid-out area.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.fog_user_row_name)).getText().toString();
    }

    /** A scroll to the bottom of the list: its end is in view. */
    private static void scroll(ActivityController<UserMsgListActivity> c) {
        ScrollView sv = view(c, R.id.user_msg_search_scrollview);
        // The child is laid out exactly as tall as the scroll view, so its bottom edge is in view.
        sv.getChildAt(0).layout(0, 0, 1000, sv.getHeight());
        // dispatchOnScrollChanged is not part of the public API, so it is called by reflection to
        // fire the list's scroll listeners.
        ReflectionHelpers.callInstanceMethod(sv.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** A scroll that stays above the bottom of the list. */
    private static void scrollAbove(ActivityController<UserMsgListActivity> c) {
        ScrollView sv = view(c, R.id.user_msg_search_scrollview);
        // The child is 100 pixels taller than the scroll view, so the end of the list stays below
        // the visible area.
        sv.getChildAt(0).layout(0, 0, 1000, sv.getHeight() + 100);
        ReflectionHelpers.callInstanceMethod(sv.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private List<FogUserPersistenceModel> stored(String name) throws Exception {
        // A like-search by name, so it can match more than the exact name.
        return FogUserDbService.getInstance(context).findLikeByUserName(name);
    }

    @Test
    public void newContactThroughPlus() throws Exception {
        ActivityController<UserMsgListActivity> listC = Robolectric.buildActivity(UserMsgListActivity.class).setup();
        view(listC, R.id.user_msg_search_user_add).performClick();
        Intent intent = shadowOf(listC.get()).getNextStartedActivity();
        assertEquals(UserConfigDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The list is paused and stopped as it would be when the detail covers it, so the later
        // restart reloads it.
        listC.pause().stop();

        ActivityController<UserConfigDetailActivity> detailC = Robolectric.buildActivity(UserConfigDetailActivity.class, intent).setup();
        // an empty name: the form's error, nothing stored
        view(detailC, R.id.user_config_search_detail_ok_btn).performClick();
        // OK with no name shows an alert with the missing-name message.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.missing_user_name), shadowOf(error).getMessage().toString());
        // A count of 0 shows that the failed save wrote nothing.
        assertEquals(0, FogUserDbService.getInstance(context).countAll());

        ((EditText) view(detailC, R.id.user_config_search_detail_fragment_user_name)).setText("alice");
        ((EditText) view(detailC, R.id.user_config_search_detail_fragment_kind)).setText("friend");
        ((EditText) view(detailC, R.id.psw_edit_txt)).setText("secret");
        view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn).performClick();
        Dialog queueDialog = ShadowDialog.getLatestDialog();
        ((EditText) queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_name)).setText("ChaCha");
        ListView queues = queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_name_list);
        String queueName = (String) queues.getAdapter().getItem(0);
        // performItemClick with no view marks position 0 as picked.
        queues.performItemClick(null, 0, 0);
        queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_ok).performClick();
        // Runs the work that the dialog's OK posted to the main looper before the form is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the pick survives a recreation of the form
        detailC.recreate();
        assertEquals(queueName, ((TextView) view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected)).getText().toString());

        view(detailC, R.id.user_config_search_detail_ok_btn).performClick();
        // The first successful save reports by toast; the stored row then holds the picked queue,
        // the kind, and the password inside its user-param JSON.
        assertEquals(context.getString(R.string.save_form_successful), ShadowToast.getTextOfLatestToast());
        FogUserPersistenceModel alice = stored("alice").get(0);
        assertEquals(queueName, alice.getFogQueueName());
        assertEquals("friend", alice.getKind());
        assertTrue(alice.getUserParam().contains("\"psw\":\"secret\""));
        // a second OK updates the new contact rather than reporting its name as taken
        ((EditText) view(detailC, R.id.user_config_search_detail_fragment_kind)).setText("colleague");
        view(detailC, R.id.user_config_search_detail_ok_btn).performClick();
        // No new alert appeared: the latest is still the empty-name error from before.
        assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, FogUserDbService.getInstance(context).countAll());
        assertEquals("colleague", stored("alice").get(0).getKind());
        detailC.pause().stop().destroy();

        // Bringing the stopped list back to the front reloads it from the database.
        listC.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list(listC);
        // After the restart the list holds exactly the saved contact.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("alice", rowName(rv, 0));
    }

    @Test
    public void queueDialogKeepsFocusWhileTypingAndCancelUndoesAFirstPick() throws Exception {
        ActivityController<UserConfigDetailActivity> detailC = Robolectric.buildActivity(UserConfigDetailActivity.class).setup();
        view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn).performClick();
        Dialog queueDialog = ShadowDialog.getLatestDialog();
        EditText search = queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_name);
        // Letters are appended one at a time so the list refilters after each; the field must
        // still hold focus afterwards.
        search.requestFocus();
        search.append("C");
        search.append("h");
        assertTrue(search.isFocused());

        ListView queues = queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_name_list);
        queues.performItemClick(null, 0, 0);
        // A pick followed by Cancel must leave the selected queue empty, and a fresh dialog closed
        // with OK must not bring the discarded pick back.
        queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected)).getText().toString());
        view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn).performClick();
        queueDialog = ShadowDialog.getLatestDialog();
        queueDialog.findViewById(R.id.user_config_search_detail_fragment_queue_ok).performClick();
        assertEquals("", ((TextView) view(detailC, R.id.user_config_search_detail_fragment_queue_name_selected)).getText().toString());
    }

    @Test
    public void paramRowsKeepTheirKeysWhenRecycledAndStoreAPickedOption() throws Exception {
        ActivityController<UserConfigDetailActivity> detailC = Robolectric.buildActivity(UserConfigDetailActivity.class).setup();
        EditText param = view(detailC, R.id.user_config_search_detail_fragment_user_param);
        // Row 1 shows b and row 2 shows mode; the value of __mode supplies the options offered for
        // mode, here ecb and cbc.
        param.setText("{\"a\":\"1\",\"b\":\"2\",\"mode\":\"ecb\",\"__mode\":\"ecb, cbc\",\"psw\":\"p\"}");
        // Built straight from the fragment's static builder around the param field, so OK writes
        // the result back into that field.
        Dialog dialog = UserConfigDetailFragment.paramConfigDialogBuilder(detailC.get(), new EditTextDecorator(param),
                new DefaultUserParamModel(), new DefaultUserParamModel());
        dialog.show();
        ListView rows = dialog.findViewById(R.id.param_config_row_list);
        // the list hands the view of a row scrolled away to the next row
        View row = rows.getAdapter().getView(0, null, rows);
        // Passing the previous row as convertView mimics recycling: the view that showed row 0 now
        // shows b, and the value typed for b must stay with b.
        row = rows.getAdapter().getView(1, row, rows);
        assertEquals("b", ((TextView) row.findViewById(R.id.param_config_row_name)).getText().toString());
        ((EditText) row.findViewById(R.id.param_config_row_value)).setText("22");
        // The same view is reused again for mode; the 22 typed for b must not move to mode.
        row = rows.getAdapter().getView(2, row, rows);
        assertEquals("mode", ((TextView) row.findViewById(R.id.param_config_row_name)).getText().toString());
        ListView options = row.findViewById(R.id.param_config_row_list);
        assertEquals("cbc", ((TextView) options.getAdapter().getView(1, null, options)).getText().toString());
        // Picking option 1 sets mode to cbc.
        options.performItemClick(null, 1, 0);

        dialog.findViewById(R.id.param_config_row_ok).performClick();
        // The field text is parsed back: a keeps its value, b has the edit made in the recycled
        // view, and mode has the picked option.
        Map<String, Object> stored = JsonUtils.fromJson(param.getText().toString());
        assertEquals("1", stored.get("a"));
        assertEquals("22", stored.get("b"));
        assertEquals("cbc", stored.get("mode"));
    }

    @Test
    public void editThroughRowIconAndOpenMessages() throws Exception {
        long id = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "bob", "ChaCha20_Queue", "friend", "{\"psw\":\"p\"}", null));
        // bob gets one message, so his row must show the thread marker.
        FogUserMsgDbService.getInstance(context).addNewUserMsg(new FogUserMsgPersistenceModel(id, "hi", 1L, ""));
        ActivityController<UserMsgListActivity> listC = Robolectric.buildActivity(UserMsgListActivity.class).setup();
        RecyclerView rv = list(listC);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.fog_user_has_msg_thread).getVisibility());

        // A tap on the row opens the message records with the contact id as the long extra USR_ID.
        row.performClick();
        Intent records = shadowOf(listC.get()).getNextStartedActivity();
        assertEquals(UserMsgHeaderRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(id, records.getLongExtra("USR_ID", -1));

        // The edit icon opens the detail instead, passing the id as a string in OBJ_ID.
        row.findViewById(R.id.fog_user_edit).performClick();
        Intent edit = shadowOf(listC.get()).getNextStartedActivity();
        assertEquals(String.valueOf(id), edit.getStringExtra(UserConfigDetailFragment.OBJ_ID));
        ActivityController<UserConfigDetailActivity> detailC = Robolectric.buildActivity(UserConfigDetailActivity.class, edit).setup();
        EditText name = view(detailC, R.id.user_config_search_detail_fragment_user_name);
        assertEquals("bob", name.getText().toString());
        // The password field is filled from psw in the stored user param.
        assertEquals("p", ((EditText) view(detailC, R.id.psw_edit_txt)).getText().toString());
        name.setText("bobby");
        view(detailC, R.id.user_config_search_detail_ok_btn).performClick();
        FogUserPersistenceModel bob = FogUserDbService.getInstance(context).getById(id).get();
        assertEquals("bobby", bob.getUserName());
        // Renaming leaves the stored queue as it was.
        assertEquals("ChaCha20_Queue", bob.getFogQueueName());
    }

    @Test
    public void listPagesOnScrollAndFilters() throws Exception {
        // Two items per page over three users: sorted by name, the first page holds anna and bert,
        // the first scroll to the end adds carl, and the next scroll finds nothing and says so.
        FogSettingsDbService.getInstance(context).addNewSetting(new FogSettingsPersistenceModel("items_on_page", "2"));
        for (String n : new String[]{"carl", "anna", "bert"}) {
            FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, n, "q", "", null, null));
        }
        ActivityController<UserMsgListActivity> listC = Robolectric.buildActivity(UserMsgListActivity.class).setup();
        RecyclerView rv = list(listC);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("bert", rowName(rv, 1));
        // above the bottom nothing more loads and no "no more" is said
        scrollAbove(listC);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());

        scroll(listC);
        assertEquals(3, list(listC).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
        scroll(listC);
        assertEquals(context.getString(R.string.there_is_no_more), ShadowToast.getTextOfLatestToast());
        // The count stays at three after the empty page.
        assertFalse(rv.getAdapter().getItemCount() > 3);

        // a filter from two letters is not paged over
        ((EditText) view(listC, R.id.user_msg_search_name_edit)).setText("an");
        // With the filter set, a scroll to the end keeps the single match rather than loading a
        // page.
        scroll(listC);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("anna", rowName(list(listC), 0));
        // the filter cleared, all loaded users are back
        ((EditText) view(listC, R.id.user_msg_search_name_edit)).setText("");
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void settingsListOpensDetail() throws Exception {
        long id = FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, "dora", "q", "", null, null));
        FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, "emil", "q", "", null, null));
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        // The context-menu item opens the contact settings list inside MainActivity; idling runs
        // what it posted.
        mainC.get().onContextItemSelected(new RoboMenuItem(R.id.layout_menu_user_config_settings));
        shadowOf(Looper.getMainLooper()).idle();
        // the list follows the text in the field
        ((EditText) view(mainC, R.id.user_config_search_name_edit)).setText("do");
        // Only dora matches "do", so the list has one row.
        assertEquals(1, list(mainC, R.id.user_config_search_list).getAdapter().getItemCount());

        view(mainC, R.id.user_config_search_plus).performClick();
        Intent plus = shadowOf(mainC.get()).getNextStartedActivity();
        assertEquals(UserConfigDetailActivity.class.getName(), plus.getComponent().getClassName());
        // Plus opens an empty detail; the absence of OBJ_ID means a new contact.
        assertFalse(plus.hasExtra(UserConfigDetailFragment.OBJ_ID));

        // The only row under the filter is dora's, so her id travels as OBJ_ID.
        list(mainC, R.id.user_config_search_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent row = shadowOf(mainC.get()).getNextStartedActivity();
        assertEquals(UserConfigDetailActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(String.valueOf(id), row.getStringExtra(UserConfigDetailFragment.OBJ_ID));

        // a contact saved in the detail is on the list on return
        FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(0, "dominik", "q", "", null, null));
        // A full pause-to-resume cycle, as on return from the detail, reloads the list; the filter
        // "do" still applies, so dora and dominik are shown.
        mainC.pause().stop().restart().start().resume();
        assertEquals(2, list(mainC, R.id.user_config_search_list).getAdapter().getItemCount());
        // the search text cleared, all users are listed again
        ((EditText) view(mainC, R.id.user_config_search_name_edit)).setText("");
        assertEquals(3, list(mainC, R.id.user_config_search_list).getAdapter().getItemCount());
    }

    /** a model whose text field is inherited from its base and whose kind is a number */
    static class BaseModel {
        /**
         * The field lives in the base class, so findFields must walk superclasses to see it.
         */
        @Column(name = "name")
        String name = "anna";
    }

    static class KindModel extends BaseModel {
        /**
         * A non-text column holding 2, which the emptiness check must count as filled.
         */
        @Column(name = "kind", type = "INTEGER")
        Integer kind = 2;
    }

    @Test
    public void fieldCheckReadsInheritedFieldsAndCountsNumbersAsFilled() throws Exception {
        KindModel model = new KindModel();
        // Every @Column field, inherited ones included, must read as filled on a default model.
        for (Field field : ValueUtils.findFields(KindModel.class, Column.class)) {
            assertFalse(field.getName(), ValueUtils.isEmptyOrNull(ValueUtils.getFieldValue(field, model)));
        }
        // Exactly two fields: name from BaseModel and kind from KindModel.
        assertEquals(2, ValueUtils.findFields(KindModel.class, Column.class).size());
    }
}
