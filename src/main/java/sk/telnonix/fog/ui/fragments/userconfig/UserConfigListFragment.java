package sk.telnonix.fog.ui.fragments.userconfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.IPlusActivity;
import sk.telnonix.fog.ui.adapters.FogUserAdapter;
import sk.telnonix.fog.utils.ui.DialogUtils;

/**
 * Fragment for showing user list - result of search by name of user.
 */
public class UserConfigListFragment extends Fragment {
    /**
     * Log tag shared by every log line of this fragment.
     */
    private static final String TAG = "UserConfigListFragment";
    /**
     * With the "- 1" applied in filterList, filtering starts once the text has 2 characters:
     * for 3, the check is length >= 2.
     */
    static final int USER_SEARCH_FILTER_MIN_CHARS = 3;

    /**
     * search string persistence key
     */
    public static final String USER_SEARCH_NAME_KEY = "USER_SEARCH_NAME_KEY";

    /**
     * search string
     */
    private String userSearchName;
    /**
     * db FogUser service
     */
    private FogUserDbService fogUserDbService;
    /**
     * adapter for binding the result of search to {@link RecyclerView}
     */
    private FogUserAdapter fogUserAdapter;
    /**
     * result list
     */
    private List<FogUserPersistenceModel> items = new ArrayList<>();

    /**
     * Kept as a field so the same inflated view is what onCreateView returns.
     */
    protected View rootView;
    /**
     * Name search EditText
     */
    private EditText userConfigSearchNameEdit;
    /**
     * list for showing user list - result of search by name
     */
    private RecyclerView userConfigSearchList;
    /**
     * Screen button for starting new user configuration FOG_USER
     */
    private Button userConfigSearchPlus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");

        // Restores the search text after recreation; it is only put back into the EditText later,
        // in onViewStateRestored, once the view exists.
        if (savedInstanceState != null) {
            userSearchName = savedInstanceState.getString(USER_SEARCH_NAME_KEY);
            Log.d(TAG, "onCreateView, read persisted USER_SEARCH_NAME_KEY: " + this.userSearchName);
        }

        rootView = inflater.inflate(R.layout.fragment_user_config_search, container, false);
        // Must run before the text watcher can fire, since the watcher reads this service and
        // returns early while it is null.
        fogUserDbService = FogUserDbService.getInstance(rootView.getContext());
        Log.d(TAG, "onCreateView FogUserDbService created");

        userConfigSearchNameEdit = (EditText) rootView.findViewById(R.id.user_config_search_name_edit);
        // The watcher is attached before any text is set, so restoring the text in
        // onViewStateRestored also triggers it.
        userConfigSearchNameEdit.addTextChangedListener(createSearchFilterEditTextWatcher());

        userConfigSearchList = (RecyclerView) rootView.findViewById(R.id.user_config_search_list);

        userConfigSearchPlus = (Button) rootView.findViewById(R.id.user_config_search_plus);

        //on creating new user config - it's new Fog User
        userConfigSearchPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Can be null once the fragment is detached; the instanceof check then fails and
                // the click does nothing.
                FragmentActivity parentActivity = getActivity();
                //no id - the parent activity opens an empty user detail
                if (parentActivity instanceof IPlusActivity) {
                    ((IPlusActivity) parentActivity).setIdObject(null);
                }
            }
        });

        //set up result list
        fogUserAdapter = new FogUserAdapter(items);
        // Position clicks index into items, so items must only be changed in place and never
        // reassigned.
        fogUserAdapter.setOnListPositionListener(createOnPositionClickListener());
        userConfigSearchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        userConfigSearchList.setAdapter(fogUserAdapter);
        // The list is filled in onResume, which follows every view creation.

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume entered");
        // on each view creation and back from a user's detail, the list shows what is stored now
        initList();
        filterList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState entered");
        super.onSaveInstanceState(outState);
        // Saves nothing when the view was never created, so an earlier saved value is not carried
        // over in that case.
        if (this.userConfigSearchNameEdit != null && this.userConfigSearchNameEdit.getText() != null) {
            Log.d(TAG, "onSaveInstanceState,saving USER_SEARCH_NAME_KEY: " + this.userConfigSearchNameEdit.getText().toString());
            outState.putString(USER_SEARCH_NAME_KEY, this.userConfigSearchNameEdit.getText().toString());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i(TAG, "onViewStateRestored entered");
        if (savedInstanceState != null) {
            userSearchName = savedInstanceState.getString(USER_SEARCH_NAME_KEY);
            Log.d(TAG, "onViewStateRestored, read persisted USER_SEARCH_NAME_KEY: " + this.userSearchName);
        }
        // isNoneEmpty with one argument is false for both null and "", so an empty search keeps
        // the field empty; onResume then shows the list for the field's text.
        if (StringUtils.isNoneEmpty(userSearchName)) {
            if (userConfigSearchNameEdit != null) {
                userConfigSearchNameEdit.setText(userSearchName);
            }
        }
    }

    /**
     * init result list - load all FogUsers
     */
    protected void initList() {
        // Null only when called before the adapter is built in onCreateView.
        if (fogUserAdapter != null) {
            items.clear();
            // The brief records are mapped to full models so that items keeps a single element
            // type for the adapter and the click handler.
            items.addAll(fogUserDbService.getBriefAllOrderByUserName(null)
                    .stream().map(b -> FogUserPersistenceModel.fromBrief(b))
                    .collect(Collectors.toList()));
            fogUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On item click listener - on user selected
     *
     * @return
     */
    protected FogUserAdapter.OnListPositionListener createOnPositionClickListener() {
        return new FogUserAdapter.OnListPositionListener() {
            @Override
            public void onListPositionClick(int position) {
                // Position comes from the adapter over the same items list; clicking during a
                // refill could hit a stale index.
                FogUserPersistenceModel fogUserModel = items.get(position);
                Log.d(TAG, "createOnItemClickListener.onItemClick, selected item: " + fogUserModel);
                FragmentActivity parentActivity = getActivity();
                Log.d(TAG, "createOnItemClickListener.onItemClick, parentActivity: " + parentActivity);

                // A null id would mean an empty detail; a non-null model always passes its id
                // here.
                if (parentActivity instanceof IPlusActivity) {
                    ((IPlusActivity) parentActivity).setIdObject(fogUserModel != null ? Long.valueOf(fogUserModel.getId()) : null);
                }
            }
        };
    }

    /**
     * Shows the users whose name matches the search text, from the given number of chars; a
     * shorter text shows all users.
     */
    protected void filterList() {
        // Guards calls made before onCreateView has assigned the fields.
        if (fogUserDbService == null) {
            Log.e(TAG, "filterList, fogUserDbService == null");
            return;
        }
        if (userConfigSearchNameEdit == null) {
            Log.e(TAG, "filterList, userConfigSearchNameEdit == null");
            return;
        }

        //filter only with at least given number of chars
        if (userConfigSearchNameEdit.getText() != null
                && userConfigSearchNameEdit.getText().toString().length() >= USER_SEARCH_FILTER_MIN_CHARS - 1) {
            try {
                Log.d(TAG, "filterList, filtering by userSearchFilterEditText: " + userConfigSearchNameEdit.getText().toString());
                items.clear();
                items.addAll(fogUserDbService.findLikeByUserName(userConfigSearchNameEdit.getText().toString()));
                fogUserAdapter.notifyDataSetChanged();
            } catch (NoValidHslException e) {
                Log.e(TAG, "filterList paswsord error: " + e.getMessage());
                DialogUtils.createNoValidHslDialog(UserConfigListFragment.this.getContext()).show();
            }
        } else {
            // a text too short to filter by shows all users again
            initList();
        }
    }

    /**
     * edittext watcher for searching user by name
     *
     * @return
     */
    protected TextWatcher createSearchFilterEditTextWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged, entered");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged, entered");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged, entered");
                filterList();
            }

        };
    }

    /**
     * Exposes the raw threshold, without the "- 1" used by the checks in this class.
     */
    public static int getUserSearchFilterMinChars() {
        return USER_SEARCH_FILTER_MIN_CHARS;
    }
}
