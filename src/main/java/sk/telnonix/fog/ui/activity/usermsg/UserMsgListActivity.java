package sk.telnonix.fog.ui.activity.usermsg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import sk.telnonix.fog.R;
import sk.telnonix.fog.ui.fragments.usermsg.DataListSharedViewModel;
import sk.telnonix.fog.ui.fragments.usermsg.UserMsgListFragment;

/**
 * Hosts the users and threads list; the list reloads when the activity comes back to the front,
 * so users added or changed meanwhile show.
 */
public class UserMsgListActivity extends AppCompatActivity {

    private static final String TAG = "UserMsgListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        setContentView(R.layout.user_msg_list);
        // The fragment brings its own bottom menu.
        findViewById(R.id.bottomNavigationView).setVisibility(View.GONE);
        // A restored instance already holds the fragment, so it is added only on the first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.texts_fragment_container_view, new UserMsgListFragment())
                    .commit();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart entered");
        // onRestart runs only when the activity comes back from stopped, never on the first start,
        // so the first load is not doubled. ViewModelProvider(this) returns the instance scoped to
        // this activity, which a fragment sees only when it asks with the activity as owner.
        new ViewModelProvider(this).get(DataListSharedViewModel.class).setData("RELIST");
    }
}
