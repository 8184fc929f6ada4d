package sk.telnonix.fog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.ActivityMainBinding;
import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.ui.IPlusActivity;
import sk.telnonix.fog.ui.activity.userconfig.UserConfigDetailActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.fragments.TextsFragment;
import sk.telnonix.fog.ui.fragments.db.DbExportFragment;
import sk.telnonix.fog.ui.fragments.db.DbImportFragment;
import sk.telnonix.fog.ui.fragments.settings.FogPreferenceFragment;
import sk.telnonix.fog.ui.fragments.userconfig.UserConfigDetailFragment;
import sk.telnonix.fog.ui.fragments.userconfig.UserConfigListFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

/**
 * Launcher activity: hosts the texts screen, asks for the database password and opens the
 * settings menu; the screens of the settings menu replace the texts screen until "home".
 */
public class MainActivity extends AppCompatActivity implements IPlusActivity {
    private static final String TAG = "MainActivity";

    /** tag of the texts screen, UserSearchFragment finds it by it. */
    private static final String TEXTS_FRAGMENT_TAG = "TextsFragmentTag";

    protected ActivityMainBinding binding;

    /** message of an event that came while the activity was not resumed. */
    protected String pendingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After a recreation the fragment manager restores the texts screen. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view, new TextsFragment(), TEXTS_FRAGMENT_TAG)
                    .commit();
        }
        // Needed so openContextMenu on the bottom bar can show the settings menu.
        registerForContextMenu(binding.bottomNavigationView);
        binding.bottomNavigationView.setOnItemSelectedListener(item -> {
            onBottomMenuItem(item.getItemId());
            // With false the item never becomes selected, so every tap, repeats included, reaches
            // this listener.
            return false;
        });
        // Unregistered only in onDestroy, so events also arrive while the activity is stopped;
        // onMessageEvent defers them.
        EventBusFactorySingleton.getInstance().getBus().register(this);

        final EncrSQLiteDb encrSQLiteDb = new EncrSQLiteDb(this);
        // a password already entered in this process (e.g. before a rotation) is not asked again
        if (!encrSQLiteDb.isHslValid()) {
            encrSQLiteDb.createEncrDialog(this);
        }
        // the message dates are not encrypted, so the keep-messages time applies before the password
        FogUserMsgDbService.getInstance(this).deleteUpToSetTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingMessage != null) {
            // The field is cleared before handling, so a message is acted on only once.
            final String message = pendingMessage;
            pendingMessage = null;
            onMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        EventBusFactorySingleton.getInstance().getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the events meant for this class; while not resumed it keeps the last one for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.i(TAG, "onMessageEvent entered, event: " + event);
        // Every MessageEvent reaches every subscriber, so events for other classes are dropped
        // here.
        if (!MainActivity.class.getCanonicalName().equals(event.getTargetClassCanonicalName())) {
            return;
        }
        // Back stack changes, menus and activity starts wait until the activity is resumed. Only
        // the last deferred message is kept.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            onMessage(event.getMessage());
        } else {
            pendingMessage = event.getMessage();
        }
    }

    protected void onMessage(String message) {
        if ("menu_settings".equals(message)) {
            onBottomMenuItem(R.id.settings_item);
        } else if ("menu_thread".equals(message)) {
            onBottomMenuItem(R.id.threads_item);
        }
    }

    /**
     * The bottom menu: home shows the texts screen, settings opens the settings menu, threads the
     * users and threads list.
     */
    protected void onBottomMenuItem(int itemId) {
        if (itemId == R.id.home_item) {
            // Pops one entry. showScreen keeps at most one, so this restores the texts screen.
            // With an empty back stack nothing changes.
            getSupportFragmentManager().popBackStack();
        } else if (itemId == R.id.settings_item) {
            openContextMenu(binding.bottomNavigationView);
        } else if (itemId == R.id.threads_item) {
            startActivity(new Intent(this, UserMsgListActivity.class));
        }
    }

    /**
     * An up from a screen that this activity hosts returns to its texts screen.
     */
    @Override
    public boolean navigateUpTo(Intent upIntent) {
        // Handled here, so this activity is not finished.
        onBottomMenuItem(R.id.home_item);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        Log.i(TAG, "onContextItemSelected entered, item: " + item.getTitle());
        final int id = item.getItemId();
        if (id == R.id.menu_preferences) {
            showScreen(new FogPreferenceFragment());
        } else if (id == R.id.db_export) {
            showScreen(new DbExportFragment());
        } else if (id == R.id.db_import) {
            showScreen(new DbImportFragment());
        } else if (id == R.id.layout_menu_user_config_settings) {
            showScreen(new UserConfigListFragment());
        } else if (id == R.id.layout_menu_user_records_view) {
            startActivity(new Intent(this, UserMsgListActivity.class));
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Puts the screen in place of the texts screen (or of the previous settings screen); home
     * brings the texts screen back.
     */
    protected void showScreen(Fragment fragment) {
        // The previous settings screen is popped first, so the back stack holds at most one entry.
        // Back or home then always leads straight to the texts screen.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.texts_fragment_container_view, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the user detail: the existing user of the id, or a new one for null.
     */
    @Override
    public void setIdObject(Object id) {
        Log.i(TAG, "setIdObject entered, id: " + id);
        final Intent intent = new Intent(this, UserConfigDetailActivity.class);
        if (id != null) {
            // The id travels as a String. UserConfigDetailActivity passes the extras on unchanged
            // as the form's arguments.
            intent.putExtra(UserConfigDetailFragment.OBJ_ID, String.valueOf(id));
        }
        startActivity(intent);
    }
}
