/*
 * Shows the stored messages of one user in a paged list and keeps that list in step with search
 * events from the event bus. onCreateView reads the user id from the arguments, sizes the first
 * page from the records-per-page setting, binds an adapter to the msgs list and registers for
 * events, and onDestroyView unregisters. A UserMsgMessageEvent sets the search text and time bound
 * and may replace the shown messages directly. Scrolling to the end raises actLimit by one page
 * and reloads through load. This class only clears and refills msgs, so the adapter built on that
 * list sees the current data.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.adapters.FogUserMsgRecordsAdapter;
import sk.telnonix.fog.utils.SettingsUtils;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.UserMsgMessageEvent;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.FogClipboardManager;

/**
 * <p>
 * Fragment for showing FogMessages of selected FogUser.
 * </p>
 * <p> It represents list of FOG_USER_MESSAGE</p>
 * <p>Uses {@link UserMsgMessageEvent} for receiving user msg search text and msgs.</p>
 * <p>List is loaded lazy, its size grows by the records per page setting.</p>
 * <p> Long press on record in list copies the record to clipboard.
 * But long press action is blocked when version is not pro - see {@link VersionUtils#createNeedVersionDialog}
 * </p>
 */
public class UserMsgHeaderRecordsHeadListFragment extends Fragment {
    private static final String TAG = "UserMsgHeaderRecordsHeadListFragment";

    protected View rootView;
    /**
     * Null when the arguments carry no id or no user exists with it; the adapter still receives
     * it.
     */
    private FogUserPersistenceModel fogUserModel;

    private Long usrIdLong = null;
    /**
     * lower time bound of loaded msgs
     */
    protected long epochTimeFrom = -1l;
    /**
     * Limit of records count, grows by the records per page setting
     */
    private Integer actLimit = null;
    /**
     * Shared with the adapter and read by position in the long-press handler.
     */
    protected List<FogUserMsgPersistenceModel> msgs = new ArrayList<>();
    private FogUserMsgRecordsAdapter userMsgRecordsAdapter;
    /**
     * event cache for external events
     */
    private UserMsgMessageEvent eventCache = null;
    /**
     * Null or empty means no text filter; the scroll listener turns null into "" before counting.
     */
    protected String userMsgSearchText = null;
    /**
     * count of all records for selected user or user msg search text
     */
    private long count = 0l;
    /**
     * list of Fog user msgs
     */
    private ListView userMsgsFragmentUserMsgRecordsListView;

    /**
     * on fragment creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");

        Bundle bundle = this.getArguments();
        try {
            if (bundle != null) {
                // Bundle.getLong returns 0 when USR_ID is absent, so with any arguments the id is
                // non-null, possibly 0; only a missing bundle leaves it null.
                usrIdLong = bundle.getLong("USR_ID");
            }

            //init settings variables
            actLimit = SettingsUtils.getRecordsPerPageCongfig(getContext());

            if (usrIdLong != null) {
                fogUserModel = FogUserDbService.getInstance(getActivity()).getById(usrIdLong).orElse(null);
            }
            // This first count has no time bound; the scroll listener later replaces it with a
            // count that uses the search text and epochTimeFrom.
            count = FogUserMsgDbService.getInstance(this.getContext()).getCountByUserId(usrIdLong, null);
            Log.d(TAG, "onCreateView count: " + count);

            //init the result list
            rootView = inflater.inflate(R.layout.fragment_user_header_msg_records_list, container, false);
            userMsgsFragmentUserMsgRecordsListView = (ListView) rootView.findViewById(R.id.user_msgs_fragment_user_msg_records);
            // The adapter gets the msgs list itself, so later clear, addAll and
            // notifyDataSetChanged update the view.
            userMsgRecordsAdapter = new FogUserMsgRecordsAdapter(getActivity(), fogUserModel, msgs);
            userMsgsFragmentUserMsgRecordsListView.setAdapter(userMsgRecordsAdapter);
            //on scroll to the end - load more results
            userMsgsFragmentUserMsgRecordsListView.setOnScrollListener(createOnScrollListener(userMsgsFragmentUserMsgRecordsListView, userMsgRecordsAdapter));
            //Long press action on list view - select row for copying to clipboard
            userMsgsFragmentUserMsgRecordsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                               long id) {


                    // Copying is gated behind the msgExportsPro version type; an insufficient
                    // version only shows the dialog.
                    if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                        Log.i(TAG, "onItemLongClick, entered - insufficient version");
                        VersionUtils.createNeedVersionDialog(UserMsgHeaderRecordsHeadListFragment.this.getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    } else {
                        Log.i(TAG, "onItemLongClick, entered - sufficient version");
                        try {
                            // A position past the end of msgs is caught below and only logged.
                            FogUserMsgPersistenceModel item = msgs.get(position);
                            FogClipboardManager.copyToClipboard(UserMsgHeaderRecordsHeadListFragment.this.getActivity(), item.getClipBoardString(UserMsgHeaderRecordsHeadListFragment.this.getActivity()));
                            Toast.makeText(UserMsgHeaderRecordsHeadListFragment.this.getActivity(), R.string.put_to_clipboard, Toast.LENGTH_SHORT).show();
                        } catch (IndexOutOfBoundsException e) {
                            Log.e(TAG, "onItemLongClick no row index exists: " + position);
                        } catch (NoValidHslException e) {
                            Log.e(TAG, "onItemLongClick password error: " + e.getMessage());
                            DialogUtils.createNoValidHslDialog(getContext()).show();
                        }
                    }

                    // Returning true in both branches consumes the long press, so no ordinary item
                    // click follows it.
                    return true;
                }
            });

            // The isRegistered guard keeps a recreated view from registering the same subscriber
            // twice; onDestroyView removes the registration.
            if (!EventBusFactorySingleton.getInstance().getBus().isRegistered(this)) {
                EventBusFactorySingleton.getInstance().getBus().register(this);
                Log.d(TAG, "onCreate EventBus registered");
            }

        } catch (NoValidHslException e) {
            Log.e(TAG, "onCreateView password error: " + e.getMessage());
            DialogUtils.createNoValidHslDialog(this.getContext()).show();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies an event that is still cached; readEventCache does nothing when none is pending.
        readEventCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusFactorySingleton.getInstance().getBus().isRegistered(this)) {
            EventBusFactorySingleton.getInstance().getBus().unregister(this);
            Log.d(TAG, "onDestroy EventBus unregistered");
        }
    }

    /**
     * Applies and then drops the cached event; its epoch -1 ("all") replaces an earlier bound too,
     * so paging after "all" does not keep the old bound.
     */
    protected void readEventCache() {
        //cached message search has to be read after creating the listview
        if (eventCache != null) {
            this.userMsgSearchText = eventCache.getUserMsgSearchText();
            this.epochTimeFrom = eventCache.getEpochTimeFrom();
            if (eventCache.getUserMsgModels() != null) {
                // The runnable reads the eventCache field, not a copy. Callers run on the main
                // thread, where runOnUiThread executes it at once, so it finishes before the field
                // is cleared below.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        msgs.clear();
                        msgs.addAll(eventCache.getUserMsgModels());
                        Log.d(TAG, "onCreateView, msgs.size: " + msgs.size());
                        userMsgRecordsAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // Clearing here means each event is applied once, whether it arrived through
        // onMessageEvent or is read in onResume.
        eventCache = null;
    }

    /**
     * Load msgs
     */
    protected void load(Long userId) {

        if (userId != null) {

            // Unboxes actLimit, so load depends on onCreateView having set it from the settings
            // first.
            int limit = actLimit;
            // The local count shadows the field and counts only records from epochTimeFrom on,
            // without the search text.
            int count = FogUserMsgDbService.getInstance(this.getActivity()).getCountByUserId(userId, epochTimeFrom);
            Log.d(TAG, "onCreateView limit: " + limit + ", count: " + count);
            try {
                final List<FogUserMsgPersistenceModel> userMsgModels = new ArrayList<>();

                if (StringUtils.isEmpty(userMsgSearchText)) {
                    // The limit is passed only when there are at least limit records: with limit
                    // 40 and count 45 it loads 40; with limit 60 and count 45 it passes null and
                    // loads all 45.
                    userMsgModels.addAll(FogUserMsgDbService.getInstance(getActivity()).getByUserId(userId.longValue(), epochTimeFrom, count >= limit ? limit : null));
                } else {
                    // With a search text neither the page limit nor epochTimeFrom is passed, so
                    // every message matching the text is loaded.
                    userMsgModels.addAll(FogUserMsgDbService.getInstance(getActivity()).getByUserIdMsgLike(userId.longValue(), userMsgSearchText, null));
                }

                // The list is replaced on the UI thread because the adapter and ListView must be
                // changed there.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        msgs.clear();
                        msgs.addAll(userMsgModels);
                        Log.d(TAG, "onCreateView, msgs.size: " + msgs.size());
                        userMsgRecordsAdapter.notifyDataSetChanged();
                    }
                });
            } catch (NoValidHslException e) {
                Log.e(TAG, "onCreateView paswsord error: " + e.getMessage());
                DialogUtils.createNoValidHslDialog(this.getContext()).show();
            }
        }
    }

    /**
     * Creates on scroll listener which loads more results when the list
     * is scrolled to the end
     *
     * @return
     */
    protected AbsListView.OnScrollListener createOnScrollListener(final ListView listView, final ListAdapter adapter) {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onScrollStateChanged.onScroll entered, count: " + count + ", adapter.count: " + adapter.getCount() + ", epochTimeFrom: " + epochTimeFrom);

                // Normalises the search text so the count query gets "" rather than null; load
                // still treats "" as no search.
                if (StringUtils.isEmpty(userMsgSearchText)) {
                    userMsgSearchText = "";
                }
                // Refreshes the field count with the current search text and time bound, so the
                // end check below uses the current filter.
                count = FogUserMsgDbService.getInstance(getActivity()).getCountByUserIdLike(usrIdLong, userMsgSearchText, epochTimeFrom);
                Log.d(TAG, "onScrollStateChanged.onScroll, count: " + count + ", adapter.count: " + adapter.getCount());
                // At the last row with every counted record shown, a toast replaces the reload;
                // for example 45 of 45 shown stops here.
                if (listView.getLastVisiblePosition() == adapter.getCount() - 1) {
                    Log.d(TAG, "onScrollChanged.count scroll is at bottom, count: " + count + ", view.count: " + view.getCount());
                    if (view.getCount() >= count) {
                        Log.d(TAG, "onScrollChanged.count scroll is at bottom, toast");
                        Toast.makeText(getActivity(), R.string.there_is_no_more, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only an idle list at its end grows the limit: with 20 records per page actLimit
                // goes from 20 to 40, and load then refills the whole list up to the new limit.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Header and footer counts are subtracted so those extra rows are not counted
                    // as loaded records.
                    if ((listView.getLastVisiblePosition() - listView.getHeaderViewsCount() -
                            listView.getFooterViewsCount()) >= (adapter.getCount() - 1)) {
                        actLimit += SettingsUtils.getRecordsPerPageCongfig(getContext());
                        Log.d(TAG, "onScrollStateChanged.onScroll, actLimit: " + String.valueOf(actLimit));
                        load(UserMsgHeaderRecordsHeadListFragment.this.usrIdLong);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                Log.d(TAG, "createOnScrollListener.onScroll entered");
            }
        };
    }

    /**
     * catch external events - caches the event and applies it
     *
     * @param eventCache external event cache
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMsgMessageEvent eventCache) {
        Log.d(TAG, "onMessageEvent, event recieved: " + eventCache);
        if (eventCache != null) {
            // Stored in the field first because readEventCache reads the field and clears it
            // afterwards; ThreadMode.MAIN keeps this on the main thread.
            this.eventCache = eventCache;
            readEventCache();
        }
    }

}
