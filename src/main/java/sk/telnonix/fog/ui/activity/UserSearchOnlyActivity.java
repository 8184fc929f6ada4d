/*
 * Inflates its own layout and, on a first start only, adds a UserSearchFragment to the container;
 * after a recreation the fragment manager restores that fragment itself.
 */
package sk.telnonix.fog.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.ActivitySearchUserBinding;
import sk.telnonix.fog.ui.fragments.UserSearchFragment;

/**
 * Activity that only hosts the user search; UserSearchFragment returns the chosen user (result 205).
 */
public class UserSearchOnlyActivity extends AppCompatActivity {
    private static final String TAG = "UserSearchOnlyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");
        final ActivitySearchUserBinding binding = ActivitySearchUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without this check a rotation would add a second search fragment over the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_search_fragment_container_view, new UserSearchFragment())
                    .commit();
        }
    }
}
