/*
 * Shows users from the local database in a list that grows one page at a time as the outer scroll
 * view reaches its bottom, and narrows it by name from a search box. onCreateView wires the views,
 * reads the page size and total user count, and loads the first page through initList, while
 * onViewCreated subscribes to an activity-scoped shared view model so other components can force a
 * reload. The items list is owned here and handed to FogUserAdapter, so every load clears and
 * refills that same list and then notifies the adapter. Tapping a row opens that user's message
 * records or hands the user id to the host activity, depending on which kind of activity hosts the
 * fragment.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.IPlusActivity;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.userconfig.UserConfigDetailActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgHeaderRecordsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.adapters.FogUserAdapter;
import sk.telnonix.fog.ui.component.BottomMenuComponent;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.utils.SettingsUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.IFiltered;
import sk.telnonix.fog.utils.ui.ViewUtils;

/**
 * Implements IFiltered, whose inherited isFiltering check drives both the paging guard and the
 * search watcher through isFiltered.
 */
public class UserMsgListFragment extends Fragment implements IFiltered {

    private static final String TAG = "UserMsgListFragment";

    /**
     * getMinFilteringChar reports one less than this value, so it is not itself the number of
     * characters at which filtering starts.
     */
    private static final int USER_SEARCH_FILTER_MIN_CHARS = 3;

    protected View rootView;
    protected EditText userMsgSearchNameEdit;
    protected RecyclerView userMsgSearchRecyclerView;
    private ScrollView userMsgSearchScrollView;
    protected ImageView userMsgSearchUserAdd;
    protected FogUserMsgDbService fogUserMsgDbService;

    private BottomMenuComponent bottomMenuCmp;

    private FogUserAdapter fogUserAdapter;

    private DataListSharedViewModel viewModel;

    /**
     * Number of records currently requested from the database. It is null until onCreateView sets
     * it to one page, and afterwards only grows, by one page per bottom-reached scroll event.
     */
    private Integer actLimit = null;
    /**
     * Total number of users from countAll. The scroll listener compares it with the adapter count
     * to decide whether another page can load.
     */
    private long count = 0;

    /**
     * The adapter holds this exact list instance, so loads change it in place with clear and
     * addAll; replacing the field with a new list would leave the adapter showing the old one.
     */
    private List<FogUserPersistenceModel> items = new ArrayList<>();

    public UserMsgListFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Access the ViewModel here
        Log.i(TAG, "onViewCreated entered");

        // requireActivity throws if the fragment is not attached, which cannot happen once the
        // view exists, and activity scope makes every fragment of that activity share one view
        // model.
        viewModel = new ViewModelProvider(requireActivity()).get(DataListSharedViewModel.class);
        // The ViewModel is scoped to the activity, so other parts of the same activity can post
        // "RELIST" to force a reload. The observer is tied to the view lifecycle, so it stops with
        // the view. The reload re-reads count and loads up to actLimit again.
        viewModel.getData().observe(getViewLifecycleOwner(), s -> {
            if ("RELIST".equals(s)) {
                // value is updated
                Log.i(TAG, "onViewCreated.onChanged entered");
                // Counting again keeps the paging guard correct when users were added or removed
                // since the view was created.
                count = FogUserDbService.getInstance(this.getContext()).countAll();
                initList(actLimit);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        // The search watcher checks this service and stops early if it is null.
        fogUserMsgDbService = FogUserMsgDbService.getInstance(getActivity());

        rootView = inflater.inflate(R.layout.fragment_user_msg_search, container, false);
        userMsgSearchNameEdit = rootView.findViewById(R.id.user_msg_search_name_edit);

        userMsgSearchUserAdd = rootView.findViewById(R.id.user_msg_search_user_add);
        userMsgSearchUserAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "userMsgSearchUserAdd.onClick entered");
                // The bundle carries no extras, so UserConfigDetailActivity starts without any
                // user id.
                Intent intent = new Intent(view.getContext(), UserConfigDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                Log.d(TAG, "userMsgSearchUserAdd.onClick , setIdObject, UserConfigDetailActivity, bundle: " + bundle);
                view.getContext().startActivity(intent);
            }
        });

        userMsgSearchNameEdit.addTextChangedListener(createSearchFilterEditTextWatcher());

        userMsgSearchRecyclerView = (RecyclerView) rootView.findViewById(R.id.user_msg_search_listview);
        userMsgSearchScrollView = (ScrollView) rootView.findViewById(R.id.user_msg_search_scrollview);

        // The adapter wraps the items field itself, which is why every load mutates that list
        // rather than replacing it.
        fogUserAdapter = new FogUserAdapter(items);
        fogUserAdapter.setOnListPositionListener(createOnPositionClickListener());

        userMsgSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userMsgSearchRecyclerView.setAdapter(fogUserAdapter);

        // Paging follows the position of the outer ScrollView, not the RecyclerView's own
        // scrolling.
        onScrollDownDetect(userMsgSearchScrollView, fogUserAdapter);

        // actLimit starts at one page size. count is read here and again on "RELIST".
        actLimit = SettingsUtils.getRecordsPerPageCongfig(this.getContext());
        count = FogUserDbService.getInstance(this.getContext()).countAll();
        Log.d(TAG, "onCreateView count: " + count);

        // The first load takes one page, as the "RELIST" path does.
        initList(actLimit);

        // The bottom menu is optional, and its buttons are wired only when the layout contains
        // one.
        ViewGroup bottomComponent = rootView.findViewById(R.id.param_config_row_layout);
        bottomMenuCmp = ViewUtils.findBottomMenuComponent(bottomComponent);
        if (bottomMenuCmp != null) {
            initBottomMenuPref(bottomMenuCmp);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume entered");

    }

    private void initBottomMenuPref(BottomMenuComponent bottomMenuCmp) {
        Log.i(TAG, "initBottomMenuPref entered");
        if (bottomMenuCmp == null) {
            return;
        }
        // Registers the settings button for a context menu in addition to the click listener set
        // just below.
        registerForContextMenu(bottomMenuCmp.getSettingBtn());
        bottomMenuCmp.setSettingBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Posts a "menu_settings" event naming MainActivity on the shared bus first, then
                // returns to MainActivity with navigateUpTo.
                EventBusFactorySingleton.getInstance().getBus().post(
                        new MessageEvent("menu_settings", MainActivity.class
                        ));
                Log.d(TAG, "initBottomMenuPref event posted");
                getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
            }
        });

        bottomMenuCmp.setHomeBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
            }
        });
        // Highlights the threads button as the current section.
        bottomMenuCmp.setActive(ImageId.threads_Btn);
    }

    protected void onScrollDownDetect(ScrollView parentScrollView, FogUserAdapter fogUserAdapter) {
        parentScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.i(TAG, "onScrollChanged entered, count: " + count);
                // While a filter is active, scrolling never pages, because the filtered list comes
                // from findLikeByUsrName and ignores actLimit.
                if (!isFiltered()) {
                    // check whether scrolled to the bottom
                    if ((parentScrollView.getChildAt(0).getBottom() <= (parentScrollView.getHeight() + parentScrollView.getScrollY()))) {
                        Log.d(TAG, "onScrollChanged.count scroll view is at bottom");
                        // Every bottom-reached scroll event grows actLimit by one page, even when
                        // nothing more loads. For example, with 20 per page and count 50: the
                        // first page shows 20, then 40, then 50 load, then the "no more" toast
                        // appears.
                        actLimit = actLimit + SettingsUtils.getRecordsPerPageCongfig(UserMsgListFragment.this.getContext());
                        // For example, with count 50 and 40 rows shown, actLimit has just become
                        // 60 and initList loads the remaining 10; with 50 shown, only the toast
                        // appears.
                        if (fogUserAdapter.getCount() < count) {
                            initList(actLimit);
                        } else {
                            Toast.makeText(getActivity(), R.string.there_is_no_more, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d(TAG, "onScrollChanged.count scroll view is not at bottom");
                    }
                }
            }
        });
    }

    protected boolean isFiltered() {
        // Passes the search box to the inherited IFiltered.isFiltering check.
        return isFiltering(this.userMsgSearchNameEdit);
    }

    /**
     * The paging guard counts a filter from the same length as the search box filters.
     */
    @Override
    public byte getMinFilteringChar() {
        // With the constant at 3 this returns 2; the cast to byte suits only small values.
        return (byte) (getUserSearchFilterMinChars() - 1);
    }

    /**
     * Replaces the list with at most limit users ordered by user name, each brief record converted
     * by fromBriefMsgThread. It does nothing before the adapter exists, and the limit is passed
     * through as given, including null.
     */
    protected void initList(Integer limit) {

        if (fogUserAdapter != null) {
            FogUserDbService fogUserDbService = FogUserDbService.getInstance(this.getContext());
            // Clearing and refilling keeps the list instance the adapter holds.
            items.clear();
            items.addAll(fogUserDbService.getBriefAllOrderByUserName(limit).stream().map(ms ->
                    FogUserPersistenceModel.fromBriefMsgThread(ms, getContext())
            ).collect(Collectors.toList()));
            fogUserAdapter.notifyDataSetChanged();
        }
    }

    protected FogUserAdapter.OnListPositionListener createOnPositionClickListener() {
        return new FogUserAdapter.OnListPositionListener() {
            @Override
            public void onListPositionClick(int position) {
                // The position indexes items, the same list the adapter renders, so it matches the
                // tapped row.
                FogUserPersistenceModel selected = items.get(position);
                Log.d(TAG, "createOnItemClickListener.onItemClick, selected item: " + selected);

                FragmentActivity parentActivity = UserMsgListFragment.this.getActivity();

                Log.d(TAG, "createOnItemClickListener.onItemClick, parentActivity: " + parentActivity);
                // This check comes before IPlusActivity, so a host of this type always opens the
                // records screen; a host of neither type makes the tap do nothing.
                if (parentActivity instanceof UserMsgListActivity) {
                    Log.d(TAG, "createOnItemClickListener.onItemClick, UserMsgListActivity: " + parentActivity);
                    Intent recordsIntent = new Intent(getActivity(), UserMsgHeaderRecordsActivity.class);
                    Bundle bundle = new Bundle();
                    // Without a selected model, the records screen starts with no "USR_ID" extra.
                    if (selected != null) {
                        bundle.putLong(
                                "USR_ID",
                                new Long(selected.getId())
                        );
                        recordsIntent.putExtras(bundle);
                    }
                    Log.d(TAG, "setIdObject, UserMsgRecordsActivity, bundle: " + bundle);
                    startActivity(recordsIntent);

                } else if (parentActivity instanceof IPlusActivity) {
                    IPlusActivity plusActivity = (IPlusActivity) parentActivity;
                    Log.d(TAG, "createOnItemClickListener.onItemClick, plusActivity: " + plusActivity);

                    // Hands the host the selected id, or null when no model exists at that
                    // position.
                    plusActivity.setIdObject(selected != null ? new Long(selected.getId()) : null);
                }
            }
        };
    }

    protected TextWatcher createSearchFilterEditTextWatcher() {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "beforeTextChanged, entered");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "onTextChanged, entered");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged, entered");

                // Both guards return before the list is touched, so a failed check leaves the
                // current contents shown.
                if (fogUserMsgDbService == null) {
                    Log.e(TAG, "afterTextChanged, fogUserMsgDbService == null");
                    return;
                }

                if (userMsgSearchNameEdit == null) {
                    Log.e(TAG, "afterTextChanged, userConfigSearchNameEdit == null");
                    return;
                }

                // The threshold is one below the constant (getMinFilteringChar). With
                // USER_SEARCH_FILTER_MIN_CHARS = 3, filtering starts at 2 characters. Shorter text
                // brings the paged list of all users back.
                if (!isFiltered()) {
                    // Leaving filter mode restores the unfiltered list with the current actLimit,
                    // so pages already loaded by scrolling stay loaded.
                    initList(actLimit);
                } else {
                    try {
                        Log.d(TAG, "afterTextChanged, filtering by userMsgSearchNameEdit: " + userMsgSearchNameEdit.getText().toString());

                        // The list is cleared before the lookup. If findLikeByUsrName throws, the
                        // list stays empty, and the adapter is notified of that in the catch.
                        items.clear();

                        // These results are already persistence models, unlike initList, which
                        // converts brief records, and the lookup is not limited by actLimit.
                        List<FogUserPersistenceModel> userModels = fogUserMsgDbService.findLikeByUsrName(
                                userMsgSearchNameEdit.getText().toString());
                        Log.d(TAG, "afterTextChanged, userModels.size: " + userModels.size());

                        items.addAll(userModels);

                        fogUserAdapter.notifyDataSetChanged();

                        Log.d(TAG, "afterTextChanged, focused " + userMsgSearchNameEdit.getText().toString());

                    } catch (NoValidHslException e) {
                        Log.e(TAG, "afterTextChanged paswsord error: " + e.getMessage());
                        // The adapter is told about the cleared list before the dialog opens, so
                        // no stale rows remain behind it.
                        fogUserAdapter.notifyDataSetChanged();
                        DialogUtils.createNoValidHslDialog(UserMsgListFragment.this.getContext()).show();
                    }
                }
                Log.d(TAG, "afterTextChanged leaving");
            }
        };
    }

    /**
     * getMinFilteringChar is derived from this value, so a subclass overriding it moves the
     * filtering threshold as well.
     */
    public int getUserSearchFilterMinChars() {
        return USER_SEARCH_FILTER_MIN_CHARS;
    }
}
