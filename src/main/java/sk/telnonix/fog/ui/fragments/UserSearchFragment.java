/*
 * Shows a searchable, paged list of users with their queues and lets the user pick one.
 * onCreateView wires the list view, the adapter, a scroll listener and a text watcher around one
 * shared userItems list. initList refills that list with a growing page limit, and the text
 * watcher refills it with name search results. Tapping a row opens a detail dialog whose OK button
 * either hands the user to a TextsFragment found by tag or returns it as JSON in the activity
 * result and finishes the activity. onCreateView must run first, because the listeners and
 * initList read the actLimit, adapter and search field that it sets.
 */
package sk.telnonix.fog.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.IDeCodecListener;
import sk.telnonix.fog.ui.IDialogInterfaceObj;
import sk.telnonix.fog.ui.adapters.SearchAdapter;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.SettingsUtils;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.IFiltered;

/**
 * Implements IFiltered so that isFiltered can ask it whether the search field currently filters
 * the list.
 */
public class UserSearchFragment extends Fragment implements IFiltered {
    private static final String TAG = "IoFragment";
    /**
     * Minimum search text length of 3; afterTextChanged runs its search when the text has more
     * than 2 chars, which matches this value.
     */
    private static final int SEARCH_FILTER_MIN_CHARS = 3;
    /**
     * Current page limit: null until onCreateView reads the per-page setting, then raised by one
     * page each time the list is scrolled to its end; it is unboxed in arithmetic, so it must be
     * set before the scroll listener or text watcher runs.
     */
    private Integer actLimit = null;
    protected View rootView;
    private EditText searchFilterEditText;
    private ListView searchFilterListView;
    private IDeCodecListener deCodecListener;
    protected SearchAdapter searchAdapter;
    /**
     * Backing list given to searchAdapter; it is cleared and refilled in place and never
     * reassigned, and the adapter is told through notifyDataSetChanged after each refill.
     */
    private List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> userItems = new ArrayList<>();
    private FogUserDbService fogUserDbService;
    /**
     * Total user count, read once in onCreateView.
     */
    private long count = 0;

    /**
     * Result code set on the activity when the picked user is returned through the activity result
     * instead of to a TextsFragment.
     */
    public static final int SEARCH_USER_RESULT_CODE = 205;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        count = FogUserDbService.getInstance(getContext()).countAll();
        // The per-page setting is the starting limit; the scroll listener adds the same setting to
        // it for each further page.
        this.actLimit = SettingsUtils.getRecordsPerPageCongfig(getContext());
        this.rootView = inflater.inflate(R.layout.fragment_search_user, container, false);
        this.fogUserDbService = FogUserDbService.getInstance(this.rootView.getContext());

        Log.d(TAG, "onCreateView FogUserDbService created");
        this.searchFilterEditText = (EditText) this.rootView.findViewById(R.id.search_filter_user_name_edit);
        this.searchFilterListView = this.rootView.findViewById(R.id.search_filter_user_list);
        this.searchFilterListView.setOnItemClickListener(createOnItemClickListener());
        this.searchFilterEditText.addTextChangedListener(createSearchFilterEditTextWatcher());
        this.searchAdapter = new SearchAdapter(this.rootView.getContext(), this.userItems);
        this.searchFilterListView.setAdapter(this.searchAdapter);
        // The scroll listener gets the list and the adapter directly, so it can compare the last
        // visible row with the item count.
        this.searchFilterListView.setOnScrollListener(createOnScrollListener(this.searchFilterListView, this.searchAdapter));
        // The first load takes one page (actLimit), as the scroll paging goes on from it.
        initList(this.actLimit);
        Log.d(TAG, "onCreateView finishing");
        return this.rootView;
    }

    /**
     * Builds the paging listener: when scrolling stops on the last row of an unfiltered list, it
     * raises actLimit by one page and reloads through initList. Example: with a page size of 20,
     * 20 rows and no headers or footers, last visible position 19 >= 20 - 1, so actLimit becomes
     * 40 and the list is refilled with the query result for 40.
     */
    protected AbsListView.OnScrollListener createOnScrollListener(ListView listView, ListAdapter listAdapter) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onScrollStateChanged.onScroll entered");
                // Only checks once scrolling stops, so one fling adds one page and not one page
                // per frame; a filtered list is not paged.
                if (scrollState == SCROLL_STATE_IDLE && !isFiltered()) {
                    // scrolled to the end of the list: load the next page
                    if (listView.getLastVisiblePosition() - listView.getHeaderViewsCount() -
                            listView.getFooterViewsCount() >= (listAdapter.getCount() - 1)) {
                        // The setting is read again here, so a changed page size applies from the
                        // next step.
                        UserSearchFragment.this.actLimit = (UserSearchFragment.this.actLimit +
                                SettingsUtils.getRecordsPerPageCongfig(UserSearchFragment.this.getContext()));
                        Log.d(TAG, "onScrollStateChanged.onScroll, actLimit: " + UserSearchFragment.this.actLimit);
                        UserSearchFragment.this.initList(UserSearchFragment.this.actLimit);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d(TAG, "createOnScrollListener.onScroll entered");
            }
        };
    }

    /**
     * Replaces userItems with the result of getBriefAllOrderByUserNameEmptyQueue(limit) and
     * notifies the adapter; it does nothing while searchAdapter is null, that is before
     * onCreateView has built it. Each call refills the whole list with the result for the new
     * limit rather than appending to it.
     */
    protected void initList(Integer limit) {
        if (this.searchAdapter != null) {
            FogUserDbService fogUserDbService = FogUserDbService.getInstance(getContext());
            this.userItems.clear();
            this.userItems.addAll(fogUserDbService.getBriefAllOrderByUserNameEmptyQueue(limit));
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delegates to IFiltered.isFiltering with the search field; the scroll listener uses it to
     * skip paging while a search result is shown.
     */
    protected boolean isFiltered() {
        return isFiltering(this.searchFilterEditText);
    }

    public void setDeCodecListener(IDeCodecListener deCodecListener) {
        this.deCodecListener = deCodecListener;
    }

    /**
     * Builds the watcher that swaps the list between search results and the paged list as the
     * search text changes.
     */
    protected TextWatcher createSearchFilterEditTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both guards only log; beforeTextChanged changes no state.
                if (UserSearchFragment.this.fogUserDbService == null) {
                    Log.e(TAG, "beforeTextChanged, fogUserDbService == null");
                    return;
                }
                if (UserSearchFragment.this.searchFilterEditText == null) {
                    Log.e(TAG, "beforeTextChanged, searchFilterEditText == null");
                    return;
                }
                // Logs when the text before the edit has at least getSearchFilterMinChars() - 1
                // chars, that is 2, which is one keystroke away from the 3 needed to search.
                if (UserSearchFragment.this.searchFilterEditText.getText() != null &&
                        (UserSearchFragment.this.searchFilterEditText.getText().toString().length() >= (getSearchFilterMinChars() -1))) {
                    Log.d(TAG, "beforeTextChanged, filtering by searchFilterEditText: " + UserSearchFragment.this.searchFilterEditText.getText().toString());
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged, entered,s: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged, entered,s: " + s);
                    // A null Editable leaves the list as it is.
                    if (s != null) {
                        // Example: "ann" (3 chars) runs the search, while "an" (2 chars) goes to
                        // the else branch and restores the paged list.
                        if (s.toString().length() > 2) {
                            // The list is cleared before the query, so when NoValidHslException is
                            // thrown, matchedItems stays empty and the list ends up empty after
                            // the dialog is shown.
                            UserSearchFragment.this.userItems.clear();
                            final List<Pair<FogUserPersistenceModel, FogQueuePersistenceModel>> matchedItems = new LinkedList<>();
                            try {
                                matchedItems.clear();
                                // The query reads the field again rather than s; both hold the
                                // text that was just edited.
                                matchedItems.addAll(UserSearchFragment.this.fogUserDbService.findLikeUserQueueLikeByUserName(UserSearchFragment.this.searchFilterEditText.getText().toString()));
                            } catch (NoValidHslException e) {
                                Log.e(TAG, "afterTextChanged pasword error: " + e.getMessage());
                                DialogUtils.createNoValidHslDialog(UserSearchFragment.this.getContext()).show();
                            }
                            // Adding the results and notifying the adapter are posted to the UI
                            // thread; getActivity() is called here, so the fragment must be
                            // attached to an activity.
                            UserSearchFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserSearchFragment.this.userItems.addAll(matchedItems);
                                    UserSearchFragment.this.searchAdapter.notifyDataSetChanged();
                                    Log.d(TAG, "afterTextChanged, userItems.addAll() size: " + UserSearchFragment.this.userItems.size());
                                }
                            });
                        } else {
                            // a text too short to search by shows the paged list of all users again
                            UserSearchFragment.this.initList(UserSearchFragment.this.actLimit);
                        }
                    }
            }
        };
    }

    /**
     * Uses the click position directly as the index into userItems, which matches while the list
     * has no header views; only the user half of the pair is passed on.
     */
    protected AdapterView.OnItemClickListener createOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onItemClick, position: " + position + ", id: " + id);
                UserSearchFragment.this.createSelectedDialogBuilder(UserSearchFragment.this.userItems.get(position).first);
            }
        };
    }

    /**
     * Shows a detail dialog for one user and returns nothing; the dialog's OK button decides where
     * the chosen user goes.
     */
    protected void createSelectedDialogBuilder(final FogUserPersistenceModel fogUserModel) {
        final Dialog dialog = new Dialog(getContext());
        // A transparent window background leaves only the layout's own background visible; the
        // window is then set to full width and wrapped height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fog_user_detail_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        Button okButton = (Button) dialog.findViewById(R.id.fog_user_detail_ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for a fragment tagged "TextsFragmentTag" in the same activity; instanceof
                // is false for null, so when none is found the else branch runs.
                Fragment foundFragment = UserSearchFragment.this.getActivity().getSupportFragmentManager().findFragmentByTag("TextsFragmentTag");
                if (foundFragment instanceof TextsFragment) {
                    Log.d(TAG, "SelectedDialog, putting to texts fragment");
                    TextsFragment fragment = (TextsFragment) foundFragment;
                    // Hands the user to the open TextsFragment and closes only the dialog, so the
                    // activity stays open.
                    fragment.selectFogUser(fogUserModel);
                    dialog.dismiss();
                } else {
                    try {
                        Intent intent = new Intent();
                        // Otherwise the user is returned to the activity's caller as JSON under
                        // the extra key "SEARCH_USER_ID_REQ_CODE_DATA_KEY" with
                        // SEARCH_USER_RESULT_CODE, and the activity finishes.
                        intent.putExtra("SEARCH_USER_ID_REQ_CODE_DATA_KEY", JsonUtils.serializeToJson(fogUserModel));
                        UserSearchFragment.this.getActivity().setResult(UserSearchFragment.SEARCH_USER_RESULT_CODE, intent);
                        Log.d(TAG, "SelectedDialog- no foundFragment found");
                        UserSearchFragment.this.getActivity().finish();
                    } catch (JsonProcessingException ex) {
                        // On a serialization error only a log line is written; the dialog stays
                        // open and no result is set.
                        Log.e(TAG, "SelectedDialog json err.: " + ex.getMessage());
                    }
                }
            }
        });
        Button cancelButton = (Button) dialog.findViewById(R.id.fog_user_detail_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Fills the detail fields from the model; the id goes through String.valueOf so it is
        // shown as text.
        TextView txt = (TextView) dialog.findViewById(R.id.fog_user_detail_user_name);
        txt.setText(fogUserModel.getUserName());
        txt = (TextView) dialog.findViewById(R.id.fog_user_detail_id);
        txt.setText(String.valueOf(fogUserModel.getId()));
        txt = (TextView) dialog.findViewById(R.id.fog_user_detail_kind);
        txt.setText(fogUserModel.getKind());
        txt = (TextView) dialog.findViewById(R.id.fog_user_detail_queue_name);
        txt.setText(fogUserModel.getFogQueueName());
        dialog.show();
    }

    /**
     * Builds, but does not show, a key prompt with a masked text field. If paramJson holds a "key"
     * value, its string form is prefilled; bad JSON is logged and leaves the field empty. OK
     * passes the dialog, the button id and the field to positiveAction when that is non-null, so
     * the caller reads the entered text from the field.
     */
    protected AlertDialog.Builder createAlertDialog(String paramJson, IDialogInterfaceObj<EditText> positiveAction) {
        final EditText editPsw = new EditText(rootView.getContext());
        // Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the typed characters.
        editPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (paramJson != null) {
            try {
                final Optional<Object> param = JsonUtils.getJsonValue(paramJson, "key");
                if (param.isPresent()) {
                    editPsw.setText(param.get().toString());
                }
            } catch (JSONException ex) {
                Log.e(TAG, "createAlertDialog: bad user param json shape: " + paramJson);
            }
        }
        editPsw.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(rootView.getContext());
        alertDialogBuilder.setTitle(R.string.KEY);
        alertDialogBuilder.setMessage(R.string.enter_key);
        alertDialogBuilder.setView(editPsw);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String pwd = editPsw.getText().toString();
                    }
                });
        alertDialogBuilder.setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (positiveAction != null) {
                            positiveAction.onClick(dialog, id, editPsw);
                        }
                    }
                });
        return alertDialogBuilder;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Last value passed to setUserVisibleHint; false until the first call.
     */
    protected boolean mIsVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        // While the fragment is not resumed, the hint is only stored and neither callback fires.
        if (isResumed()) {
            if (mIsVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    /**
     * Answers from mIsVisibleToUser, the value last passed to setUserVisibleHint.
     */
    public boolean getUserVisibleHint() {
        return this.mIsVisibleToUser;
    }

    /**
     * Called when the resumed fragment becomes visible to the user.
     */
    public void onVisible() {
        Toast.makeText(UserSearchFragment.this.getActivity(), "IoFragment" + "visible", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the resumed fragment is no longer visible to the user.
     */
    public void onInVisible() {
        Toast.makeText(UserSearchFragment.this.getActivity(), "IoFragment" + "invisible", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Overridable accessor for the 3-char minimum used in the length check in beforeTextChanged.
     */
    public int getSearchFilterMinChars() {
        return SEARCH_FILTER_MIN_CHARS;
    }
}
