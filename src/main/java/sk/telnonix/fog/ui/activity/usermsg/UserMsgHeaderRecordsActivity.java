package sk.telnonix.fog.ui.activity.usermsg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.ActivityUserMsgHeaderRecordsBinding;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgHeaderRecordsHeadFragment;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgHeaderRecordsHeadListFragment;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;

/**
 * Messages of one contact: the head (search, time filter, exports) above the list. The contact
 * comes as the intent extra "USR_ID"; both fragments get the extras as their arguments.
 */
public class UserMsgHeaderRecordsActivity extends AppCompatActivity {
    private static final String TAG = "UserMsgHeaderRecordsActivity";

    protected ActivityUserMsgHeaderRecordsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered, extras: " + getIntent().getExtras());
        binding = ActivityUserMsgHeaderRecordsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only on a fresh start. After recreation the fragment manager restores both fragments
        // with their arguments, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            // The list goes first, so it is registered on the event bus when the head posts its
            // first load.
            Fragment list = new UserMsgHeaderRecordsHeadListFragment();
            list.setArguments(getIntent().getExtras());
            Fragment head = new UserMsgHeaderRecordsHeadFragment();
            head.setArguments(getIntent().getExtras());
            // Each transaction is committed with its own commitNow, which runs synchronously. The
            // list is therefore fully attached before the head's transaction even starts.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view_list, list)
                    .commitNow();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view_header, head)
                    .commitNow();
        }

        // Selected before the listener is set. Setting it later would fire onBottomMenuItem and
        // start UserMsgListActivity at once.
        binding.bottomNavigationView.setSelectedItemId(R.id.threads_item);
        binding.bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return onBottomMenuItem(item.getItemId());
            }
        });
    }

    /**
     * The bottom navigation: home and settings go back to the main screen (settings opens its
     * menu there), threads to the contacts with threads.
     */
    protected boolean onBottomMenuItem(int itemId) {
        Log.i(TAG, "onBottomMenuItem entered, itemId: " + itemId);
        // Threads is the only item that does not navigate up. Every other id, home included, falls
        // through to navigateUpTo.
        if (itemId == R.id.threads_item) {
            startActivity(new Intent(this, UserMsgListActivity.class));
            return true;
        }
        if (itemId == R.id.settings_item) {
            // Posted before navigating up, so the event is already on the bus when MainActivity
            // comes to the front.
            EventBusFactorySingleton.getInstance().getBus().post(
                    new MessageEvent("menu_settings", MainActivity.class));
        }
        navigateUpTo(new Intent(getBaseContext(), MainActivity.class));
        return true;
    }
}
