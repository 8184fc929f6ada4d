/*
 * Lets the user browse, search and export one user's messages. The user id comes from the fragment
 * arguments. Messages are loaded up to the records-per-page setting and an optional "from" time,
 * then posted on the event bus as a UserMsgMessageEvent addressed to
 * UserMsgHeaderRecordsHeadListFragment.class. Text search, search reset and the time spinner each
 * post a fresh event the same way, while PDF and JSON export write into the folder stored in
 * settings on a separate thread. epochTimeFrom and progressBar are shared: the spinner sets the
 * first, each long task sets the second, and onCreateView must run before any handler because it
 * fills actLimit and the view fields.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.listeners.IReadStatus;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.ui.IcoToast;
import sk.telnonix.fog.ui.component.BottomMenuComponent;
import sk.telnonix.fog.utils.SettingsUtils;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.UserMsgMessageEvent;
import sk.telnonix.fog.utils.ui.DialogUtils;

public class UserMsgHeaderRecordsHeadFragment extends Fragment {

    private static final String TAG = "UserMsgHeaderRecordsHeadFragment";
    /**
     * Argument key under which the caller passes the selected user's id as a long; onCreateView
     * reads it back with Bundle.getLong.
     */
    public static final String USR_ID = "USR_ID";
    /**
     * Shared by the initial load, the search, the spinner and both export workers; it is obtained
     * in onCreateView, so every handler relies on that having run.
     */
    protected FogUserMsgDbService fogUserMsgDbService;
    /**
     * Selected user, looked up by usrIdLong
     */
    private FogUserPersistenceModel fogUserModel;
    private FogUserDbService fogUserDbService;
    private BottomMenuComponent bottomMenuCmp;
    private TextView userNameFragmentUserMsgRecords;
    /**
     * Id of the selected user, taken from the fragment arguments
     */
    private Long usrIdLong = null;
    protected View rootView;
    private Button userMsgJsonExport;
    private Button userMsgPdfExport;
    private Button userMsgSearchSearchInTextBtn;
    private Button userMsgSearchSearchInTextResetBtn;
    private EditText userMsgSearchSearchInText;
    private TextView userMsgSearchSelectTimeSetFrom;
    protected Spinner userMsgSearchSelectTimeSpinner;

    /**
     * Lower bound of the time range in epoch milliseconds, or -1 for no bound. The spinner writes
     * it, and load, the search event and the spinner's own reload read it, so a new range stays in
     * force for later searches and resets.
     */
    protected long epochTimeFrom = -1;

    /**
     * Records-per-page value from settings, used as the query limit only when the matching count
     * is at least this large.
     */
    private Integer actLimit = null;

    /**
     * Container whose visibility marks a running search or export; handlers show it before the
     * work and hide it afterwards.
     */
    private View userNameFragmentProgressBar;

    /**
     * Determinate bar that the IReadStatus counters drive. Each search or export reassigns it
     * through createProgressDialog before starting, and the counters read the field at the moment
     * they are called.
     */
    private ProgressBar progressBar;

    /**
     * {@inheritDoc}
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        // Read before load is reached at the end of this method, because load unboxes actLimit
        // into an int.
        actLimit = SettingsUtils.getRecordsPerPageCongfig(getContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent, so with arguments present but no
            // USR_ID this is 0L rather than null, and the null checks elsewhere then pass.
            usrIdLong = arguments.getLong(UserMsgHeaderRecordsHeadFragment.USR_ID);
        }

        Log.d(TAG, "onCreateView usrIdLong: " + this.usrIdLong);
        this.fogUserDbService = FogUserDbService.getInstance(this.getActivity());
        try {
            this.fogUserMsgDbService = FogUserMsgDbService.getInstance(this.getActivity());
            if (this.usrIdLong != null) {
                 // An id with no matching user leaves fogUserModel null, and the name label below
                 // then keeps its layout text.
                 Optional<FogUserPersistenceModel> fogUserPersistenceModelOptional = FogUserDbService.getInstance(this.getActivity()).getById(this.usrIdLong);
                this.fogUserModel = fogUserPersistenceModelOptional.isPresent() ?  fogUserPersistenceModelOptional.get() : null;
            }
            rootView = inflater.inflate(R.layout.fragment_user_header_msg_records_head, container, false);

            userMsgSearchSearchInTextBtn = rootView.findViewById(R.id.user_msg_search_search_in_text_btn);
            userMsgSearchSearchInTextBtn.setOnClickListener(createOnClickListenerUserMsgSearchSearchInTextBtn());

            userMsgSearchSearchInTextResetBtn =  rootView.findViewById(R.id.user_msg_search_search_in_text_reset_btn);
            userMsgSearchSearchInTextResetBtn.setOnClickListener(createOnClickListenerUserMsgSearchSearchInTextResetBtn());

            userMsgPdfExport =  rootView.findViewById(R.id.user_msg_pdf_export);
            userMsgPdfExport.setOnClickListener(createPdfExportOnClickListener());

            userMsgJsonExport =  rootView.findViewById(R.id.user_msg_json_export);
            userMsgJsonExport.setOnClickListener(createJsonExportOnClickListener());

            userMsgSearchSearchInText =  rootView.findViewById(R.id.user_msg_search_search_in_text);

            userMsgSearchSelectTimeSetFrom = rootView.findViewById(R.id.user_msg_search_select_time_set_from);

            userMsgSearchSelectTimeSpinner =  rootView.findViewById(R.id.user_msg_search_select_time_spinner);
            // The string array supplies the spinner labels; the listener interprets positions 0 to
            // 3 as all records, last day, last week and last month.
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.user_msg_select_lasts));
            userMsgSearchSelectTimeSpinner.setAdapter(arrayAdapter);
            userMsgSearchSelectTimeSpinner.setOnItemSelectedListener(createItemSelectedListenerUserMsgSearchSelectTimeSpinner());

            userNameFragmentUserMsgRecords = rootView.findViewById(R.id.user_name_fragment_user_msg_records);
            // The label is filled only when the lookup found a user.
            if (fogUserModel != null) {
                userNameFragmentUserMsgRecords.setText(getText(R.string.user) + ": " + fogUserModel.getUserName());
            }
            userNameFragmentProgressBar = rootView.findViewById(R.id.user_name_fragment_progressBar);

            Log.d(TAG, "onCreateView loading");

            // Runs last, after the services and all views exist, with epochTimeFrom still at its
            // -1 default unless the spinner has already changed it.
            load(usrIdLong);
            Log.d(TAG, "onCreateView loaded");
        } catch (NoValidHslException e) {
            Log.e(TAG, "onCreateView password error: " + e.getMessage());
            DialogUtils.createNoValidHslDialog(getContext()).show();
        }

        return rootView;
    }

    protected View.OnClickListener createOnClickListenerUserMsgSearchSearchInTextResetBtn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn clickd entered");
                // Clears the search box, then reloads with the current time range, so the reset
                // reapplies the spinner choice and the page limit.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (userMsgSearchSearchInText != null) {
                            userMsgSearchSearchInText.setText("");
                        }
                    }
                });

                load(usrIdLong);
            }
        };
    }

    /**
     * Prepares the shared determinate bar and its caption; it does not change visibility, which
     * callers do through userNameFragmentProgressBar.
     */
    protected ProgressBar createProgressDialog(String message) {
        ProgressBar p = rootView.findViewById(R.id.progressBar);

        // With a single argument isNoneEmpty is true only for a non-null, non-empty message;
        // otherwise the caption keeps its previous text.
        if (StringUtils.isNoneEmpty(message)) {
            TextView pb = (TextView) rootView.findViewById(R.id.pbText);
            pb.setText(message);
        }

        // Switched to determinate so the setMax and setProgress calls from IReadStatus show as
        // real progress.
        p.setIndeterminate(false);
        p.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return p;
    }

    /**
     * Each call builds a new counter starting at count 0 and state 0, so every search or export
     * reports its own progress from zero onto whatever bar the progressBar field holds.
     */
    protected IReadStatus createIReadStatus() {
        return new IReadStatus() {
            private static final String TAG = "IReadStatus";
            protected int count = 0;
            protected int state = 0;

            @Override
            public void setCount(int count) {
                this.count = count;
                // A null progressBar only skips the bar update; the count is still stored for
                // getPerc.
                if (progressBar != null) {
                    progressBar.setMax(count);
                    Log.d(TAG, "progressDialog setMax, count: " +count);
                }
            }

            @Override
            public void iteratePlus() {
                this.state++;
                if (progressBar != null) {
                    progressBar.setProgress(this.state);
                    Log.d(TAG, "progressDialog setProgress, state: " +state);
                }
            }

            @Override
            public float getPerc() {
                // Percentage of items read, e.g. count 200 and state 50 give 50 / 200 * 100 =
                // 25.0; it stays 0 until both the count is set and one item has been read.
                return (this.count > 0 && this.state > 0) ? ((float) this.state / (float) this.count) * 100 : 0;
            }
        };
    }

    protected View.OnClickListener createOnClickListenerUserMsgSearchSearchInTextBtn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn click entered");
                // Refuses the search when no user is selected or the box is missing, null or
                // empty, showing a toast and returning before any progress view appears.
                if (usrIdLong == null || userMsgSearchSearchInText == null || userMsgSearchSearchInText.getText() == null || !StringUtils.isNoneEmpty(userMsgSearchSearchInText.getText().toString()) ) {
                    IcoToast.toastBuilder(getActivity(), getString(R.string.enter_text_to_search_first),
                            R.drawable.attention_sign).show();
                    return;
                }

                // Assigned before the counter is made, so the counter's setMax and setProgress
                // calls reach this bar.
                progressBar = createProgressDialog(getString(R.string.searching));
                IReadStatus iReadStatus = createIReadStatus();
                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog created");
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog showing");
                        userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                        Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog shows");
                    }
                });
                try {
                    // The search runs in the click handler itself, not on a separate thread. The
                    // progress view is made visible before the query and hidden after it returns or fails.
                    List<FogUserMsgPersistenceModel> userMsgModels = fogUserMsgDbService.getByUserIdMsgLike(usrIdLong, userMsgSearchSearchInText.getText().toString(), iReadStatus);

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            userNameFragmentProgressBar.setVisibility(View.GONE);
                            Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog dismissed");
                        }
                    });

                    // The query above is given no time range; epochTimeFrom and the search text
                    // only travel with the event, alongside the matching messages.
                    EventBusFactorySingleton.getInstance().getBus().post(new UserMsgMessageEvent(epochTimeFrom, userMsgModels, userMsgSearchSearchInText.getText().toString()
                        , UserMsgHeaderRecordsHeadListFragment.class));
                } catch (NoValidHslException e) {
                    Log.e(TAG, "onCreateView paswsord error: " + e.getMessage());
                    // The click handler already runs on the UI thread, so the progress view is
                    // hidden here directly, without runOnUiThread.
                    userNameFragmentProgressBar.setVisibility(View.GONE);
                    DialogUtils.createNoValidHslDialog(getContext()).show();
                }
                }
        };
    }

    protected View.OnClickListener createPdfExportOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exports need the msgExportsPro version level; below it the user gets the upgrade
                // dialog and nothing else happens.
                if (! VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "createPdfExportOnClickListener, entered - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    return;

                }
                Log.i(TAG, "createPdfExportOnClickListener, entered - sufficient version");
                if (usrIdLong == null) {
                    createOkDialog(getString(R.string.pdf_export_error)
                            , getString(R.string.select_user_for_your_job_first)).show();
                    return;
                }

                // The export folder is the value stored under the settings name
                // "user_messages_export_dir_text". A missing entry or empty value and a path that
                // does not exist each end in an error dialog before any work starts.
                Optional<FogSettingsPersistenceModel> fogSettingsModelOptional = FogSettingsDbService.getInstance(getActivity()).getByName("user_messages_export_dir_text");
                if (fogSettingsModelOptional.isEmpty() || StringUtils.isEmpty(fogSettingsModelOptional.get().getValue())) {
                    createOkDialog(getString(R.string.pdf_export_error)
                            , getString(R.string.no_export_folder_choosen_goto_preferences)).show();
                    return;
                } else if (! new File(fogSettingsModelOptional.get().getValue()).exists()) {
                    createOkDialog(getString(R.string.pdf_export_error)
                            , getString(R.string.bad_export_folder_choosen_goto_preferences)).show();
                    return;
                }

                // Set before the thread starts so the worker's counter and the null checks below
                // see this bar.
                progressBar = createProgressDialog(getString(R.string.exporting));

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "createPdfExportOnClickListener, proggress visibling, userNameFragmentProgressBar: " + String.valueOf(userNameFragmentProgressBar));
                        userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                        Log.d(TAG, "createPdfExportOnClickListener, proggress visible");
                    }
                });

                // Writing the file happens on a new thread. Every view change and dialog from
                // inside it is sent back to the UI thread through runOnUiThread.
                // taken once: the worker must not ask a fragment that may be detached by then
                final FragmentActivity activity = getActivity();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The effectively final settings Optional is known to hold a value
                            // here because the empty case returned above; a new counter tracks
                            // this export alone.
                            fogUserMsgDbService.saveUserMsgsToPdfFile(fogSettingsModelOptional.get().getValue(), "pdf", usrIdLong, createIReadStatus());
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // The toast takes its context from rootView and its text from
                                    // the captured activity, so the worker does not call fragment
                                    // getters.
                                    Toast.makeText(rootView.getContext() , activity.getText(R.string.exporting_finished), Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Hides the progress view only after the success toast has been
                            // queued, both on the UI thread.
                            if (progressBar != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone");
                                        userNameFragmentProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "createPdfExportOnClickListener, err.: " + e.getMessage());
                            if (progressBar != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone after err");
                                        userNameFragmentProgressBar.setVisibility(View.GONE);
                                        Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone after err, gone");
                                    }
                                });


                            }

                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // the user left the screen: no dialog on a detached fragment
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Log.d(TAG, "createPdfExportOnClickListener, createOkDialog");
                                    createOkDialog(getString(R.string.pdf_export_error)
                                            , getString(R.string.error) + ": " + e.getMessage()).show();
                                    Log.d(TAG, "createPdfExportOnClickListener, createOkDialog end");
                                }
                            });
                        }
                        }
                        }).start();
            }
        };
    }

    /**
     * Builds a modal alert that cannot be dismissed by back or outside taps, so the user must
     * press one of its two buttons, and both just close it.
     */
    protected AlertDialog createOkDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel and dismiss both only close the dialog here; no caller attaches
                        // further listeners.
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }

                });
        return alertDialogBuilder.create();
    }

    protected View.OnClickListener createJsonExportOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate, folder checks and worker pattern as the PDF export, with the JSON
                // error strings and saveUserMsgsToJsonFile.
                if (! VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "createJsonExportOnClickListener, entered - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    return;

                }
                Log.i(TAG, "createJsonExportOnClickListener, entered - sufficient version");
                if (usrIdLong == null) {
                    createOkDialog(getString(R.string.json_export_error)
                            , getString(R.string.select_user_for_your_job_first)).show();
                    return;
                }

                // Uses the same settings entry as the PDF export, so both formats write into one
                // folder.
                Optional<FogSettingsPersistenceModel> fogSettingsModelOptional = FogSettingsDbService.getInstance(getActivity()).getByName("user_messages_export_dir_text");
                if (fogSettingsModelOptional.isEmpty() || StringUtils.isEmpty(fogSettingsModelOptional.get().getValue())) {
                    createOkDialog(getString(R.string.json_export_error)
                            , getString(R.string.no_export_folder_choosen_goto_preferences)).show();
                    return;
                } else if (! new File(fogSettingsModelOptional.get().getValue()).exists()) {
                    createOkDialog(getString(R.string.json_export_error)
                            , getString(R.string.bad_export_folder_choosen_goto_preferences)).show();
                    return;
                }

                progressBar = createProgressDialog(getString(R.string.exporting));
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(TAG, "createJsonExportOnClickListener, proggress visibling, userNameFragmentProgressBar: " + String.valueOf(userNameFragmentProgressBar));
                        userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                        Log.d(TAG, "createJsonExportOnClickListener, proggress visible");
                    }
                });
                // taken once: the worker must not ask a fragment that may be detached by then
                final FragmentActivity activity = getActivity();
                new Thread(new Runnable() {
                    public void run() {
                    try {
                        // The "json" argument mirrors the "pdf" one passed by the other export;
                        // the effectively final Optional was checked non-empty above.
                        fogUserMsgDbService.saveUserMsgsToJsonFile(fogSettingsModelOptional.get().getValue(), "json", usrIdLong, createIReadStatus());

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(rootView.getContext() , activity.getText(R.string.exporting_finished), Toast.LENGTH_SHORT).show();
                            }
                        });

                        if (progressBar != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d(TAG, "createJsonExportOnClickListener, progressBar.gone");
                                    userNameFragmentProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "createJsonExportOnClickListener, err.: " + e.getMessage());
                        if (progressBar != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.d(TAG, "createJsonExportOnClickListener, progressBar.gone after err");
                                    userNameFragmentProgressBar.setVisibility(View.GONE);
                                    Log.d(TAG, "createJsonExportOnClickListener, progressBar.gone after err, gone");
                                }
                            });


                        }

                        // Posted after the progress view is hidden, and checked again for isAdded
                        // because the user may have left while the file was written.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // the user left the screen: no dialog on a detached fragment
                                if (!isAdded()) {
                                    return;
                                }
                                Log.d(TAG, "createJsonExportOnClickListener, createOkDialog");
                                createOkDialog(getString(R.string.json_export_error)
                                        , getString(R.string.error) + ": " + e.getMessage()).show();
                                Log.d(TAG, "createJsonExportOnClickListener, createOkDialog end");
                            }
                        });
                    }
                        }}).start();
            }
        };
    }

    /**
     * load list of user messages - if usrIdLong is null, then no data are loaded
     * @param usrIdLong
     */
    protected void load(Long usrIdLong) {
        // A null id loads nothing and posts no event, which leaves the list as it is.
        if (usrIdLong != null) {
            // Unboxing needs actLimit to have been set in onCreateView.
            int limit = actLimit;
            // Counted with the same time bound as the fetch below, so the limit decision matches
            // what the query sees.
            long count = fogUserMsgDbService.getCountByUserId(usrIdLong, epochTimeFrom);

            Log.d(TAG, "onCreateView limit: " + limit + ", count: " + count);
            try {
                List<FogUserMsgPersistenceModel> userMsgModels = fogUserMsgDbService.getByUserId(usrIdLong, epochTimeFrom
                        , limit > count ? null : limit);

                // An event is posted only for a non-null result.
                if (userMsgModels != null) {
                    Log.d(TAG, "onCreateView calling eventBus, userMsgModels.size: " + userMsgModels.size());
                    EventBusFactorySingleton.getInstance().getBus().post(new UserMsgMessageEvent(epochTimeFrom, userMsgModels, UserMsgHeaderRecordsHeadListFragment.class));
                    Log.d(TAG, "onCreateView called eventBus");
                }
            } catch (NoValidHslException e) {
                Log.e(TAG, "onCreateView paswsord error: " + e.getMessage());
                DialogUtils.createNoValidHslDialog(getContext()).show();
            }
        }
    }

    /**
     * Reloads the messages whenever a time range is picked and posts them with the new
     * epochTimeFrom.
     */
    protected AdapterView.OnItemSelectedListener createItemSelectedListenerUserMsgSearchSelectTimeSpinner() {
        return new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the string-array order: 0 clears the bound to -1, and 1 to 3
                // step back one day, week or month from now.
                switch (position) {
                    case 0: {
                        epochTimeFrom = -1;
                        Log.d(TAG, "onItemhSelectTimeSpinner, all records");
                        break;
                    }
                    case 1: {
                        // Local time now minus one day, converted with the zone's current offset;
                        // e.g. 10:00 local on a day gives 10:00 local the day before as epoch
                        // milliseconds.
                        epochTimeFrom = LocalDateTime.now().minusDays(1).toInstant(ZoneId.systemDefault().getRules().getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus day epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    }
                    case 2: {
                        epochTimeFrom = LocalDateTime.now().minusWeeks(1).toInstant(ZoneId.systemDefault().getRules().getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus week epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    }
                    case 3: {
                        epochTimeFrom = LocalDateTime.now().minusMonths(1).toInstant(ZoneId.systemDefault().getRules().getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus month epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    }
                    // An unknown position keeps the previous epochTimeFrom, but the reload and
                    // event below still run.
                    default: {
                        Log.e(TAG, "createItemClickListenerUserMsgSearchSelectTimeSpinner out of index error");
                    }
                }

                // Always a non-null list: it stays empty when no user is selected or the query
                // throws, and the event is still posted with it.
                List<FogUserMsgPersistenceModel> userMsgModels = new LinkedList<>();
                if (usrIdLong != null) {
                    // Same count-then-limit rule as load: actLimit is passed only when the count
                    // reaches it.
                    long count = fogUserMsgDbService
                            .getCountByUserId(usrIdLong, epochTimeFrom);

                    try {
                        userMsgModels.addAll(fogUserMsgDbService.getByUserId(usrIdLong, epochTimeFrom
                                , actLimit > count ? null : actLimit));
                    } catch (NoValidHslException e) {
                        Log.e(TAG, "onItemSelected pasword error: " + e.getMessage());
                        DialogUtils.createNoValidHslDialog(getContext()).show();
                    }
                }

                // The caption and the event are issued together on the UI thread, so the shown
                // "from" date and the posted messages use the same epochTimeFrom.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Only a positive bound is shown as a date; the -1 of "all records" clears
                        // the caption.
                        if (epochTimeFrom > 0) {
                            userMsgSearchSelectTimeSetFrom.setText(getText(R.string.selected_from) + ": " + new Date(epochTimeFrom).toString());
                        } else {
                            userMsgSearchSelectTimeSetFrom.setText("");
                        }

                        if (userMsgModels != null) {
                            EventBusFactorySingleton.getInstance().getBus().post(new UserMsgMessageEvent(epochTimeFrom, userMsgModels, UserMsgHeaderRecordsHeadListFragment.class));
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
                // Do nothing, but you must be defined it
            }
        };
    }

}
