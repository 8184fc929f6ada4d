package sk.telnonix.fog.ui.activity.userconfig;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import sk.telnonix.fog.ui.fragments.userconfig.UserConfigDetailFragment;

/**
 * Hosts the user detail form; the intent's extras become the form's arguments (OBJ_ID as a
 * String for an existing user, none for a new one).
 */
public class UserConfigDetailActivity extends AppCompatActivity {

    private static final String TAG = "UserConfigDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        if (savedInstanceState == null) {
            UserConfigDetailFragment fragment = new UserConfigDetailFragment();
            // The extras are passed on as they are. With no extras (a new user) the form gets null
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
