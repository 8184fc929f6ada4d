/*
 * Builds a dialog for choosing a queue name and keeps the choice in two places shared with the
 * caller: a label TextView and a StringWrapper. build stores both, records the earlier choice so
 * Cancel can restore it, sets up the dialog window and wires the buttons, switch, query field and
 * list, then returns the dialog without showing it. The query field's text watcher, the Search
 * button and the switch each refill queueNames, the single list that backs the adapter, from
 * FogQueueDbService lookups. A list click writes the chosen name to the label and the wrapper at
 * once. OK copies the wrapper to the label and dismisses the dialog; Cancel restores the earlier
 * choice.
 */
package sk.telnonix.fog.ui.fragments.userconfig;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogQueueDbService;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.utils.StringWrapper;

/**
 * search codec for queue names
 */
public class SearchCodecDialogBuilder {

    private static final String TAG = "SearchCodecDialogBuilder";

    /**
     * Backing list of the adapter, shared by the text watcher, the Search button, the switch and
     * the item click. A list position indexes it directly, so it must only be changed in place,
     * never replaced.
     */
    private List<String> queueNames = new ArrayList<>();
    /**
     * Created in initListView over queueNames; the listeners that call notifyDataSetChanged rely
     * on it being set before any user input arrives.
     */
    private ArrayAdapter listAdapter;

    private EditText userConfigSearchDetailFragmentUserName;
    private EditText userConfigSearchDetailFragmentQueueName;
    private ListView userConfigSearchDetailFragmentQueueNameList;
    private Button searchBtn;

    private Button cancelBtn;
    private Button okBtn;

    private Switch queueSearchSwitch;

    private Dialog dialog;
    private Activity activity;

    /**
     * Caller-owned holder of the current selection; list clicks, OK, Cancel and
     * initQueueNameSelected all read or write it.
     */
    private StringWrapper queueNameSelectedWrapper;

    private TextView userConfigSearchDetailFragmentQueueNameSelected;

    /**
     * Starts empty; when present, its queue name overrides whatever initQueueNameSelected put in
     * the wrapper.
     */
    protected Optional<FogUserPersistenceModel> modelOpt = Optional.empty();

    /**
     * Selection captured when build runs, used only by Cancel to undo list clicks.
     */
    private String previouslyQueueNameSelected;

    public Dialog build(final Activity activity, final TextView userConfigSearchDetailFragmentQueueNameSelected, final StringWrapper queueNameSelectedWrapper) {
        Log.d(TAG, "build enterd, queueNameSelectedWrapper: " + queueNameSelectedWrapper);
        this.activity = activity;
        this.userConfigSearchDetailFragmentQueueNameSelected = userConfigSearchDetailFragmentQueueNameSelected;
        this.queueNameSelectedWrapper = queueNameSelectedWrapper;

        // A null wrapper leaves this null here, so only the label can supply an earlier value.
        this.previouslyQueueNameSelected = queueNameSelectedWrapper != null ? queueNameSelectedWrapper.getText() : null;
        // An empty or null wrapper falls back to the label text; if both are empty,
        // previouslyQueueNameSelected stays empty and Cancel restores the empty selection.
        if (StringUtils.isEmpty(this.previouslyQueueNameSelected)) {
            if (userConfigSearchDetailFragmentQueueNameSelected != null && userConfigSearchDetailFragmentQueueNameSelected.getText() != null) {
                this.previouslyQueueNameSelected = userConfigSearchDetailFragmentQueueNameSelected.getText().toString();
            }
        }
        Log.d(TAG, "build enterd, previouslyQueueNameSelected: " + previouslyQueueNameSelected);

        this.dialog = new Dialog(activity);
        // The transparent window background lets the layout's own background and shape show
        // instead of the default dialog frame.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // A window feature must be requested before content is set, so this has to stay ahead of
        // setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.user_config_detail_codec_layout);
        // Sizing is applied after the content is set; full width with height wrapped to the
        // layout.
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setCancelable(true);

        this.userConfigSearchDetailFragmentQueueNameList = (ListView) dialog.findViewById(R.id.user_config_search_detail_fragment_queue_name_list);

        this.cancelBtn = (Button) this.dialog.findViewById(R.id.user_config_search_detail_fragment_queue_cancel);
        this.cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The earlier selection, empty when there was none, replaces whatever a list click
                // already wrote into the label and the wrapper.
                if (previouslyQueueNameSelected != null) {
                    Log.d(TAG, "build, previouslyQueueNameSelected: " + previouslyQueueNameSelected);
                    userConfigSearchDetailFragmentQueueNameSelected.setText(previouslyQueueNameSelected);
                    if (queueNameSelectedWrapper != null) {
                        queueNameSelectedWrapper.setText(previouslyQueueNameSelected);
                    }
                }
                // Back or an outside touch also cancels the dialog (it is cancelable) but does not
                // run this listener, so a list choice made before them stays in the label and
                // wrapper.
                SearchCodecDialogBuilder.this.dialog.cancel();
            }
        });

        this.okBtn = (Button) this.dialog.findViewById(R.id.user_config_search_detail_fragment_queue_ok);
        this.okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only logs; the label below is set even when the wrapper text is empty, which
                // clears it.
                if (StringUtils.isNoneEmpty(queueNameSelectedWrapper.getText())) {
                    Log.d(TAG, "build, queueNameSelectedWrapper.getText(): " + queueNameSelectedWrapper.getText());
                }
                userConfigSearchDetailFragmentQueueNameSelected.setText(queueNameSelectedWrapper.getText());
                SearchCodecDialogBuilder.this.dialog.dismiss();
            }
        });

        this.searchBtn = (Button) this.dialog.findViewById(R.id.user_config_search_detail_fragment_queue_name_btn);
        this.searchBtn.setOnClickListener(this.searchQueueOnClickListener());

        this.queueSearchSwitch = (Switch) this.dialog.findViewById(R.id.user_config_search_detail_fragment_queue_name_switch);
        this.queueSearchSwitch.setOnCheckedChangeListener(this.createQueueNameSwitchListener());


        this.userConfigSearchDetailFragmentUserName = (EditText) this.dialog.findViewById(R.id.user_config_search_detail_fragment_user_name);
        this.userConfigSearchDetailFragmentQueueName = (EditText) this.dialog.findViewById(R.id.user_config_search_detail_fragment_queue_name);

        // Order matters: initQueueNameSelected calls listAdapter.clear(), so initListView must run
        // before it, and the query field must be looked up before initQueueSuggestion attaches its
        // watcher.
        this.initQueueSuggestion();
        this.initListView();
        this.initQueueNameSelected(queueNameSelectedWrapper);
        return this.dialog;
    }


    /**
     * Live search: each edit runs findLikeName with the whole field text. The list is replaced
     * only when there are matches, so typing "ab" that matches "abc" and "xab" shows both, and
     * then typing "abz" with no match leaves those two still shown.
     */
    private void initQueueSuggestion() {
        this.userConfigSearchDetailFragmentQueueName.setHint(this.dialog.getContext().getString(R.string.search_queue));
        this.userConfigSearchDetailFragmentQueueName.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged, entered");
                // An empty field still queries with "", so what comes back is up to findLikeName.
                final String query = editable != null ? editable.toString() : "";
                final List<String> qNames = new ArrayList<>();
                Log.d(TAG, "afterTextChanged, query: " + query);
                if (query != null) {
                    try {
                        FogQueueDbService.getInstance(activity).findLikeName(query).forEach(m -> qNames.add(m.getQueueName()));
                        Log.d(TAG, "afterTextChanged,qNames: " + qNames);
                        if (qNames.size() > 0) {
                            queueNames.clear();
                            queueNames.addAll(qNames);
                            // the adapter is backed by queueNames, so the list view must be told about the change
                            listAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Lookup failures are logged and leave the current list untouched.
                        Log.e(TAG, "afterTextChanged.err.: " + e.getMessage());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Log.d(TAG, "beforeTextChanged, entered");
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.d(TAG, "onTextChanged, entered");
            }
        });

    }

    /**
     * The adapter wraps queueNames itself rather than a copy, so later clear/addAll calls on
     * queueNames followed by notifyDataSetChanged are what update the rows.
     */
    private void initListView() {
        this.listAdapter = new ArrayAdapter<>(dialog.getContext(), R.layout.queue_name_row, R.id.fog_queue_name_row_id, this.queueNames);
        this.userConfigSearchDetailFragmentQueueNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(activity, SearchCodecDialogBuilder.this.dialog.getContext().getText(R.string.was_selected), Toast.LENGTH_SHORT).show();
                Log.d(TAG, "initListView, onItemClick, position: " + position);
                // Reading queueNames by position is valid because the adapter shows exactly that
                // list in that order.
                final String queueName = queueNames.get(position);
                userConfigSearchDetailFragmentQueueNameSelected.setText(queueName);
                queueNameSelectedWrapper.setText(queueName);
                Log.d(TAG, "initListView, queueName selected: " + queueName);
            }
        });
        this.userConfigSearchDetailFragmentQueueNameList.setAdapter(listAdapter);
        this.userConfigSearchDetailFragmentQueueNameList.setVisibility(View.VISIBLE);
        this.userConfigSearchDetailFragmentQueueNameList.setActivated(true);
    }


    /**
     * Does the same lookup as the text watcher, on demand, and also makes the list visible. Focus
     * is cleared from the query field first; an empty result keeps the previous rows.
     */
    private View.OnClickListener searchQueueOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d(TAG, "searchQueueOnClickListener, entered, userConfigSearchDetailFragmentQueueNameSelected" + userConfigSearchDetailFragmentQueueNameSelected);

                final List<String> qNames = new ArrayList<>();
                // The query is null only if the field has no Editable, in which case nothing is
                // looked up.
                String query = userConfigSearchDetailFragmentQueueName.getText() != null ?
                        userConfigSearchDetailFragmentQueueName.getText().toString() : null;

                if (query != null) {
                    try {
                        userConfigSearchDetailFragmentQueueName.clearFocus();
                        FogQueueDbService.getInstance(activity).findLikeName(query).forEach(m -> qNames.add(m.getQueueName()));
                        Log.d(TAG, "searchQueueOnClickListener, qNames: " + qNames);
                        if (qNames.size() > 0) {
                            queueNames.clear();
                            queueNames.addAll(qNames);
                            userConfigSearchDetailFragmentQueueNameList.setVisibility(View.VISIBLE);
                            userConfigSearchDetailFragmentQueueNameList.setActivated(true);
                            listAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "searchQueueOnClickListener.err.: " + e.getMessage());
                    }
                }

            }
        };
    }

    /**
     * Switch on: the list shows every queue from findAll and the query field is hidden with
     * INVISIBLE, so it keeps its space in the layout. Switch off: the list is emptied and removed
     * with GONE and the query field comes back. The null checks let the listener tolerate being
     * called before build has looked up the views.
     */
    protected CompoundButton.OnCheckedChangeListener createQueueNameSwitchListener() {
        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "QueueNameSwitchListener.onCheckedChanged entered, isChecked: " + isChecked);
                final List<String> qNames = new LinkedList<>();
                if (isChecked) {
                    try {
                        FogQueueDbService.getInstance(activity).findAll().forEach(m -> qNames.add(m.getQueueName()));
                        // An empty findAll result leaves the list as it was, but the query field
                        // is still hidden below.
                        if (listAdapter != null && userConfigSearchDetailFragmentQueueNameList != null && !qNames.isEmpty()) {
                            queueNames.clear();
                            queueNames.addAll(qNames);
                            userConfigSearchDetailFragmentQueueNameList.setVisibility(View.VISIBLE);
                            userConfigSearchDetailFragmentQueueNameList.setActivated(true);
                            listAdapter.notifyDataSetChanged();
                        }
                        if (userConfigSearchDetailFragmentQueueName != null) {
                            userConfigSearchDetailFragmentQueueName.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "QueueNameSwitchListener.onCheckedChanged error: " + e.getMessage());
                    }
                } else {
                    if (listAdapter != null && userConfigSearchDetailFragmentQueueNameList != null) {
                        queueNames.clear();
                        listAdapter.notifyDataSetChanged();
                        userConfigSearchDetailFragmentQueueNameList.setVisibility(View.GONE);
                        userConfigSearchDetailFragmentQueueNameList.setActivated(false);
                    }
                    if (userConfigSearchDetailFragmentQueueName != null) {
                        userConfigSearchDetailFragmentQueueName.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }


    /**
     * Reconciles the incoming selection with the database. A non-empty label wins over the
     * wrapper's text. If findLikeNameQueue returns exactly one model, the wrapper takes that
     * model's stored name and the list is hidden and emptied; with zero or several matches the
     * list is left as it is. Note that only the wrapper is updated here; the label shows the
     * stored name only after OK copies it across.
     */
    private void initQueueNameSelected(final StringWrapper queueNameSelectedWrapper) {
        Log.d(TAG, "initQueueNameSelected, entered, userConfigSearchDetailFragmentQueueNameSelected" + userConfigSearchDetailFragmentQueueNameSelected);

        try {

            if (this.userConfigSearchDetailFragmentQueueNameSelected != null) {
                // Assumes getText() is non-null; any exception in this method is logged and build
                // still returns the dialog.
                if (StringUtils.isNoneEmpty(this.userConfigSearchDetailFragmentQueueNameSelected.getText().toString())) {
                    this.queueNameSelectedWrapper.setText(this.userConfigSearchDetailFragmentQueueNameSelected.getText().toString());
                }
                Log.d(TAG, "initQueueNameSelected, queueNameSelected: " + this.queueNameSelectedWrapper.getText());
                List<FogQueuePersistenceModel> models = FogQueueDbService.getInstance(this.activity)
                        .findLikeNameQueue(this.queueNameSelectedWrapper.getText(), false);

                Log.d(TAG, "initQueueNameSelected models.size: " + models.size());

                // Example: label "q1" and a single stored queue matching it give the wrapper that
                // queue's stored name; two matches leave the wrapper at "q1".
                if (models.size() == 1) {
                    Log.d(TAG, "initQueueNameSelected models.size == 1");
                    queueNameSelectedWrapper.setText(models.get(0).getQueueName());

                    if (userConfigSearchDetailFragmentQueueNameSelected != null) {
                        Log.d(TAG, "initQueueNameSelected userConfigSearchDetailFragmentQueueNameSelected - disabled");
                    }

                    if (userConfigSearchDetailFragmentQueueNameList != null) {
                        userConfigSearchDetailFragmentQueueNameList.setVisibility(View.GONE);
                        // The adapter clear also empties queueNames, since the adapter holds that
                        // same list; the next clear is then a no-op.
                        listAdapter.clear();
                        queueNames.clear();
                        Log.d(TAG, "initQueueNameSelected userConfigSearchDetailFragmentQueueNameList - disabled");
                    }
                }
                // Checked after the lookup, so a present model overrides even a single database
                // match.
                if (this.modelOpt.isPresent()) {
                    queueNameSelectedWrapper.setText(this.modelOpt.get().getFogQueueName());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "initQueueNameSelected, error: "+e.getMessage());
        }

    }
}
