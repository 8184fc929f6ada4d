/*
 * Shows one user's stored messages in a list and fills that list in pages with a row limit that
 * grows. It can narrow the list to a time window or a text search, copies a row to the clipboard
 * on long click, and exports the user's messages to PDF or JSON files. onCreateView reads the user
 * id and page size, binds every view and listener, then calls load, which queries the message
 * service and refills the msgs list that the adapter renders. Scrolling to the end, the time
 * spinner, and the search and reset buttons all refill that same list on the UI thread and then
 * notify the adapter. Exports run on a worker thread and report progress through an IReadStatus
 * that drives the progressBar field.
 */
package sk.telnonix.fog.ui.fragments.usermsg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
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
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.adapters.FogUserMsgRecordsAdapter;
import sk.telnonix.fog.ui.component.BottomMenuComponent;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.utils.SettingsUtils;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.FogClipboardManager;

public class UserMsgRecordsFragment extends Fragment {
    private static final String TAG = "UserMsgRecordsFragment";
    /**
     * Argument key under which the caller passes the user id; onCreateView reads it with getLong.
     */
    public final static String USR_ID = "USR_ID";
    /**
     * Stays null only when the fragment has no argument bundle; a bundle without the key still
     * yields 0, because getLong returns 0 for a missing key. Load, search and both exports do
     * nothing or show a dialog while it is null.
     */
    private Long usrIdLong = null;
    /**
     * Lower bound in epoch milliseconds passed to every count and list query; -1 is what the first
     * spinner entry sets, and the label above the list stays blank for any value not above zero.
     */
    protected long epochTimeFrom = -1;
    protected FogUserMsgDbService fogUserMsgDbService;
    private FogUserDbService fogUserDbService;
    private FogUserPersistenceModel fogUserModel;
    private TextView userNameFragmentUserMsgRecords;
    /**
     * The very list handed to the adapter in onCreateView; every refresh clears it and adds the
     * new rows in place on the UI thread, then notifies the adapter, so the instance the adapter
     * holds is the one that changes. Long click also indexes it by row position.
     */
    protected List<FogUserMsgPersistenceModel> msgs = new ArrayList();

    private FogUserMsgRecordsAdapter userMsgRecordsAdapter;
    private ListView userMsgsFragmentUserMsgRecordsListView;
    protected View rootView;
    private View userNameFragmentProgressBar;
    private Button userMsgSearchSearchInTextBtn;
    private Button userMsgSearchSearchInTextResetBtn;
    private EditText userMsgSearchSearchInText;
    private Button userMsgPdfExport;
    private Button userMsgJsonExport;
    protected Spinner userMsgSearchSelectTimeSpinner;
    private TextView userMsgSearchSelectTimeSetFrom;
    /**
     * Current row limit for list queries: starts at the configured page size and grows by one page
     * each time the list comes to rest on its last row. It must be set before load runs, since
     * load unboxes it.
     */
    private Integer actLimit = null;
    private BottomMenuComponent bottomMenuCmp;
    /**
     * Bar last returned by createProgressDialog. Every IReadStatus reads this field at the moment
     * it is called, so starting a new search or export re-points any status that is still running
     * to the newer bar.
     */
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        // Read first, because the load call at the end of this method unboxes actLimit.
        actLimit = SettingsUtils.getRecordsPerPageCongfig(getContext());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getLong gives 0 when the key is missing, so usrIdLong is non-null whenever any
            // bundle was supplied.
            usrIdLong = bundle.getLong(USR_ID);
        }
        Log.d(TAG, "onCreateView usrIdLong: " + usrIdLong);
        this.fogUserDbService = FogUserDbService.getInstance(getActivity());
        // A NoValidHslException from the service lookup or from anything below skips the rest of
        // the setup and shows the dialog; rootView is returned as far as it got, still null if the
        // failure came before the inflate.
        try {
            this.fogUserMsgDbService = FogUserMsgDbService.getInstance(getActivity());
            if (usrIdLong != null) {
                // An unknown id gives a null model; the adapter receives that null, and load then
                // leaves the user name label untouched.
                fogUserModel = FogUserDbService.getInstance(getActivity()).getById(usrIdLong).orElse(null);
            }


            rootView = inflater.inflate(R.layout.fragment_user_msg_records, container, false);
            userMsgSearchSearchInTextBtn = (Button) rootView.findViewById(R.id.user_msg_search_search_in_text_btn);
            userMsgSearchSearchInTextBtn.setOnClickListener(createOnClickListenerUserMsgSearchSearchInTextBtn());
            userMsgSearchSearchInTextResetBtn = (Button) rootView.findViewById(R.id.user_msg_search_search_in_text_reset_btn);
            userMsgSearchSearchInTextResetBtn.setOnClickListener(createOnClickListenerUserMsgSearchSearchInTextResetBtn());
            userMsgPdfExport = (Button) rootView.findViewById(R.id.user_msg_pdf_export);
            userMsgPdfExport.setOnClickListener(createPdfExportOnClickListener());
            userMsgJsonExport = (Button) rootView.findViewById(R.id.user_msg_json_export);
            userMsgJsonExport.setOnClickListener(createJsonExportOnClickListener());

            this.userMsgSearchSearchInText = rootView.findViewById(R.id.user_msg_search_search_in_text);
            this.userMsgSearchSearchInText = rootView.findViewById(R.id.user_msg_search_search_in_text);
            this.userMsgSearchSelectTimeSetFrom = rootView.findViewById(R.id.user_msg_search_select_time_set_from);
            this.userMsgSearchSelectTimeSpinner = (Spinner) rootView.findViewById(R.id.user_msg_search_select_time_spinner);

            // Entries come from R.array.user_msg_select_lasts; their order must match the position
            // cases in the spinner listener (0 all, 1 day, 2 week, 3 month).
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this.getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, this.getResources().getStringArray(R.array.user_msg_select_lasts));
            this.userMsgSearchSelectTimeSpinner.setAdapter(spinnerAdapter);
            this.userMsgSearchSelectTimeSpinner.setOnItemSelectedListener(createItemSelectedListenerUserMsgSearchSelectTimeSpinner());

            this.userNameFragmentUserMsgRecords = rootView.findViewById(R.id.user_name_fragment_user_msg_records);
            this.userMsgsFragmentUserMsgRecordsListView = (ListView) rootView.findViewById(R.id.user_msgs_fragment_user_msg_records);
            // The adapter is given msgs itself, not a copy made here, so later in-place refills
            // show up after notifyDataSetChanged.
            this.userMsgRecordsAdapter = new FogUserMsgRecordsAdapter(getActivity(),
                    fogUserModel, msgs);
            this.userMsgsFragmentUserMsgRecordsListView.setAdapter(this.userMsgRecordsAdapter);
            // The paging listener captures this list view and adapter so it can compare the last
            // visible row with the adapter's row count.
            this.userMsgsFragmentUserMsgRecordsListView.setOnScrollListener(
                    createOnScrollListener(userMsgsFragmentUserMsgRecordsListView, userMsgRecordsAdapter));
            userMsgsFragmentUserMsgRecordsListView.setOnItemLongClickListener(
                    new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                            // Copying a row is gated by the same version type as the exports.
                            // Every branch returns true, so the long click is consumed.
                            if (VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                                Log.i(TAG, "onItemLongClick, entered - sufficient version");
                                try {
                                    // position indexes msgs directly; if the list changed under
                                    // the click and the index is past its end, the
                                    // IndexOutOfBoundsException branch only logs.
                                    FogUserMsgPersistenceModel fogUserMsgPersistenceModel = msgs.get(position);
                                    // getClipBoardString may throw NoValidHslException; nothing is
                                    // copied then and the password dialog opens instead.
                                    FogClipboardManager.copyToClipboard(UserMsgRecordsFragment.this.getActivity(), fogUserMsgPersistenceModel.getClipBoardString(UserMsgRecordsFragment.this.getActivity()));
                                    Toast toast = Toast.makeText(UserMsgRecordsFragment.this.getActivity(), R.string.put_to_clipboard, Toast.LENGTH_SHORT);
                                    toast.show();
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e(TAG, "onItemLongClick no row index exists: " + position);
                                } catch (NoValidHslException e) {
                                    Log.e(TAG, "onItemLongClick password error: " + e.getMessage());
                                    DialogUtils.createNoValidHslDialog(getContext()).show();
                                }
                            } else {
                                Log.i(TAG, "onItemLongClick, entered - insufficient version");
                                VersionUtils.createNeedVersionDialog(UserMsgRecordsFragment.this.getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                            }
                            return true;
                        }
                    });
            // Looked up before load and before any click can arrive, since the search and export
            // handlers toggle its visibility.
            this.userNameFragmentProgressBar = rootView.findViewById(R.id.user_name_fragment_progressBar);
            // First fill: one page under the configured limit and, as the field starts,
            // epochTimeFrom -1.
            load(usrIdLong);

        } catch (NoValidHslException e) {
            Log.e(TAG, "onCreateView password error: " + e.getMessage());
            DialogUtils.createNoValidHslDialog(getContext()).show();
        }
        return rootView;
    }


    /**
     * Both the settings and home buttons navigate up to MainActivity; settings first posts a
     * MessageEvent carrying menu_settings and the MainActivity class on the shared bus. A null
     * component leaves the menu unwired.
     */
    private void initBottomMenuPref(BottomMenuComponent bottomMenuCmp) {
        Log.i(TAG, "initBottomMenuPref entered");
        if (bottomMenuCmp == null) {
            return;
        }
        // Makes long press on the settings button open this fragment's context menu.
        registerForContextMenu(bottomMenuCmp.getSettingBtn());
        bottomMenuCmp.setSettingBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusFactorySingleton.getInstance().getBus().post(
                        new MessageEvent("menu_settings", MainActivity.class)
                );
                Log.d(TAG, "initBottomMenuPref event posted");
                UserMsgRecordsFragment.this.getActivity().navigateUpTo(new Intent(UserMsgRecordsFragment.this.getActivity().getBaseContext(), MainActivity.class));
            }
        });
        bottomMenuCmp.setHomeBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMsgRecordsFragment.this.getActivity().navigateUpTo(new Intent(UserMsgRecordsFragment.this.getActivity().getBaseContext(), MainActivity.class));
            }
        });

        // Highlights the threads button as the current section.
        bottomMenuCmp.setActive(ImageId.threads_Btn);
    }

    /**
     * PDF export checks, in this order, the version, the user, the export-folder setting and that
     * the folder exists; each failure shows a dialog and stops, and only after all pass does it
     * show progress and start the worker.
     */
    protected View.OnClickListener createPdfExportOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "createPdfExportOnClickListener, entered - sufficient version");
                } else {
                    Log.i(TAG, "createPdfExportOnClickListener, entered - insufficient version");
                    VersionUtils.createNeedVersionDialog(UserMsgRecordsFragment.this.getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    return;
                }
                if (usrIdLong == null) {
                    createOkDialog(getString(R.string.pdf_export_error), getString(R.string.select_user_for_your_job_first)).show();
                    return;
                }
                // The target folder is the settings row named user_messages_export_dir_text; an
                // empty Optional and an empty value both count as no folder chosen.
                final Optional<FogSettingsPersistenceModel> fogSettingsModelOptional =
                        FogSettingsDbService.getInstance(getActivity())
                                .getByName("user_messages_export_dir_text");
                if (fogSettingsModelOptional.isEmpty() || StringUtils.isEmpty(fogSettingsModelOptional.get().getValue())) {
                    createOkDialog(getString(R.string.pdf_export_error), getString(R.string.no_export_folder_choosen_goto_preferences)).show();
                } else {
                    File dir = new File(fogSettingsModelOptional.get().getValue());
                    // Only existence is tested here; any failure while writing reaches the
                    // worker's catch and becomes an error dialog.
                    if (!dir.exists()) {
                        createOkDialog(getString(R.string.pdf_export_error), getString(R.string.bad_export_folder_choosen_goto_preferences)).show();
                    } else {
                        // Sets the shared progressBar field that the IReadStatus handed to the
                        // service will drive through setMax and setProgress.
                        progressBar = createProgressDialog(getString(R.string.exporting));
                        // The click already runs on the UI thread, so runOnUiThread executes this
                        // at once, before the worker starts.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "createPdfExportOnClickListener, proggress visibling, userNameFragmentProgressBar: " + userNameFragmentProgressBar);
                                userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                                Log.d(TAG, "createPdfExportOnClickListener, proggress visible");
                            }
                        });
                        // The export runs off the UI thread. Every view change from it is posted
                        // back with runOnUiThread.
                        // taken once: the worker must not ask a fragment that may be detached by then
                        final FragmentActivity activity = getActivity();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Runs on the worker; the service reports the total and each
                                    // step through a fresh IReadStatus. Any exception, not only
                                    // NoValidHslException, falls to the catch below.
                                    fogUserMsgDbService.saveUserMsgsToPdfFile(fogSettingsModelOptional.get().getValue(),
                                            "pdf", usrIdLong, createIReadStatus());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Uses rootView's context and the captured activity's
                                            // text, so the toast does not ask the fragment for its
                                            // context.
                                            Toast toast = Toast.makeText(rootView.getContext(),
                                                    activity.getText(R.string.exporting_finished),
                                                    Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    });
                                    // Read on the worker thread; because it is the field, a later
                                    // search or export may already have replaced it.
                                    if (progressBar != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone");
                                                userNameFragmentProgressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "createPdfExportOnClickListener, err.: " + e.getMessage());
                                    // The hide and the dialog below are posted to the same main
                                    // thread in this order, so the bar disappears before the
                                    // dialog appears.
                                    if (progressBar != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone after err");
                                                userNameFragmentProgressBar.setVisibility(View.GONE);
                                                Log.d(TAG, "createPdfExportOnClickListener, progressBar.gone after err, gone");
                                            }
                                        });
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // the user left the screen: no dialog on a detached fragment
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Log.d(TAG, "createPdfExportOnClickListener, createOkDialog");
                                            // The message is the localized error word plus the
                                            // exception text; an exception without a message shows
                                            // as "null" after the colon.
                                            createOkDialog(getString(R.string.pdf_export_error),
                                                    getString(R.string.error) + ": " + e.getMessage())
                                                    .show();
                                            Log.d(TAG, "createPdfExportOnClickListener, createOkDialog end");
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            }

        };
    }

    /**
     * JSON export repeats the PDF steps and differs only in the error title, the service method
     * and the json argument; a change to one export usually belongs in the other too.
     */
    protected View.OnClickListener createJsonExportOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "createJsonExportOnClickListener, entered - sufficient version");
                } else {
                    Log.i(TAG, "createJsonExportOnClickListener, entered - insufficient version");
                    VersionUtils.createNeedVersionDialog(UserMsgRecordsFragment.this.getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    return;
                }
                if (usrIdLong == null) {
                    createOkDialog(getString(R.string.json_export_error), getString(R.string.select_user_for_your_job_first)).show();
                    return;
                }
                final Optional<FogSettingsPersistenceModel> fogSettingsModelOptional =
                        FogSettingsDbService.getInstance(getActivity())
                                .getByName("user_messages_export_dir_text");
                if (fogSettingsModelOptional.isEmpty() || StringUtils.isEmpty(fogSettingsModelOptional.get().getValue())) {
                    createOkDialog(getString(R.string.json_export_error), getString(R.string.no_export_folder_choosen_goto_preferences)).show();
                } else {
                    // Same existence-only check as the PDF export; write failures surface from the
                    // worker's catch.
                    File dir = new File(fogSettingsModelOptional.get().getValue());
                    if (!dir.exists()) {
                        createOkDialog(getString(R.string.json_export_error), getString(R.string.bad_export_folder_choosen_goto_preferences)).show();
                    } else {
                        // Re-points the shared progressBar field; a PDF export still running would
                        // now move this bar as well.
                        progressBar = createProgressDialog(getString(R.string.exporting));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "createJsonExportOnClickListener, proggress visibling, userNameFragmentProgressBar: " + userNameFragmentProgressBar);
                                userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                                Log.d(TAG, "createJsonExportOnClickListener, proggress visible");
                            }
                        });
                        // Background worker for the JSON export; UI updates are posted back to the
                        // main thread.
                        // taken once: the worker must not ask a fragment that may be detached by then
                        final FragmentActivity activity = getActivity();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Worker-thread call; the progress status is created here and
                                    // reads progressBar as it runs.
                                    fogUserMsgDbService.saveUserMsgsToJsonFile(fogSettingsModelOptional.get().getValue(),
                                            "json", usrIdLong, createIReadStatus());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(rootView.getContext(),
                                                    activity.getText(R.string.exporting_finished),
                                                    Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    });
                                    // Hidden only if a bar was set; the success toast above is
                                    // posted first, so it shows before the bar goes away.
                                    if (progressBar != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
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
                                            @Override
                                            public void run() {
                                                Log.d(TAG, "createJsonExportOnClickListener, progressBar.gone after err");
                                                userNameFragmentProgressBar.setVisibility(View.GONE);
                                                Log.d(TAG, "createJsonExportOnClickListener, progressBar.gone after err, gone");
                                            }
                                        });
                                    }
                                    // Posted after the hide above, so the error dialog follows it
                                    // on the main thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // the user left the screen: no dialog on a detached fragment
                                            if (!isAdded()) {
                                                return;
                                            }
                                            Log.d(TAG, "createJsonExportOnClickListener, createOkDialog");
                                            createOkDialog(getString(R.string.json_export_error),
                                                    getString(R.string.error) + ": " + e.getMessage())
                                                    .show();
                                            Log.d(TAG, "createJsonExportOnClickListener, createOkDialog end");
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            }

        };
    }


    /**
     * Returns the bar with id progressBar from rootView rather than opening a dialog; a non-empty
     * text replaces the pbText caption, while an empty one keeps the previous caption. The bar is
     * made determinate so that setMax and setProgress from IReadStatus show real progress.
     */
    protected ProgressBar createProgressDialog(String dialogText) {
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        if (StringUtils.isNoneEmpty(dialogText)) {
            TextView pbText = (TextView) rootView.findViewById(R.id.pbText);

            pbText.setText(dialogText);
        }
        progressBar.setIndeterminate(false);
        progressBar.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return progressBar;
    }

    /**
     * Each call builds a fresh counter, so every search or export starts from zero. setCount sets
     * the bar maximum, iteratePlus advances it one step; both look up progressBar when called and
     * do nothing to the UI while it is null.
     */
    protected IReadStatus createIReadStatus() {
        return new IReadStatus() {
            private static final String TAG = "IReadStatus";
            // Total announced by the service through setCount, and the steps done so far; both
            // start at 0.
            protected int count = 0;
            protected int state = 0;

            @Override
            public void setCount(int count) {
                this.count = count;
                if (progressBar != null) {
                    progressBar.setMax(count);
                    Log.d(TAG, "progressDialog setMax, count: " + count);
                }
            }

            @Override
            public void iteratePlus() {
                state++;
                if (progressBar != null) {
                    progressBar.setProgress(state);
                    Log.d(TAG, "progressDialog setProgress, state: " + state);
                }
            }

            @Override
            public float getPerc() {
                // Guards against dividing by zero before setCount or the first step. Example:
                // count 40 and state 10 give 10 / 40 * 100 = 25.0; count 0 gives 0.
                if (count > 0 && state > 0) {
                    return (float) state / (float) count * 100.0f;
                }
                return 0;
            }
        };
    }

    /**
     * Builds a non-cancelable alert, so back or an outside tap cannot close it; both buttons just
     * close it, which makes it a plain notice. Callers here only show it and never read which
     * button was pressed.
     */
    protected AlertDialog createOkDialog(String head, String message) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(UserMsgRecordsFragment.this.getActivity());
        alertDialogBuilder.setCancelable(false)
                .setTitle(head)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return alertDialogBuilder.create();
    }

    /**
     * Search needs a user and non-empty text, otherwise an attention toast asks for text. The
     * query runs on the click's own thread, which is the UI thread, so each runOnUiThread below
     * runs at once and in order.
     */
    protected View.OnClickListener createOnClickListenerUserMsgSearchSearchInTextBtn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn click entered");

                if (usrIdLong != null && userMsgSearchSearchInText != null && userMsgSearchSearchInText.getText() != null
                        && StringUtils.isNoneEmpty(userMsgSearchSearchInText.getText().toString())) {
                    // Creates the status after setting the bar, so its setMax and setProgress
                    // reach this search's bar.
                    progressBar = createProgressDialog(getString(R.string.searching));
                    final IReadStatus readStatus = createIReadStatus();
                    Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog created");

                    UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog showing");
                            userNameFragmentProgressBar.setVisibility(View.VISIBLE);
                            Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog shows");
                        }
                    });
                    try {
                        // The text search is not bounded by epochTimeFrom or actLimit and replaces
                        // the whole list. The next scroll to the end calls load, which puts the
                        // paged list back in place of the search results.
                        final List<FogUserMsgPersistenceModel> userMsgModels = fogUserMsgDbService.getByUserIdMsgLike(usrIdLong,
                                userMsgSearchSearchInText.getText().toString(), readStatus);
                        UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                userNameFragmentProgressBar.setVisibility(View.GONE);
                                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn dialog dismissed");
                            }
                        });
                        UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared and refilled in place so the adapter's list instance
                                // stays the same.
                                UserMsgRecordsFragment.this.msgs.clear();
                                UserMsgRecordsFragment.this.msgs.addAll(userMsgModels);
                                Log.d(TAG, "onCreateView, msgs.size: " + UserMsgRecordsFragment.this.msgs.size());
                                UserMsgRecordsFragment.this.userMsgRecordsAdapter.notifyDataSetChanged();
                            }
                        });
                    } catch (NoValidHslException e) {
                        Log.e(TAG, "onCreateView paswsord error: " + e.getMessage());
                        // Called directly; this catch already runs on the UI thread.
                        userNameFragmentProgressBar.setVisibility(View.GONE);
                        DialogUtils.createNoValidHslDialog(getContext()).show();
                    }
                } else {
                    IcoToast.toastBuilder(getActivity(), getString(R.string.enter_text_to_search_first), R.drawable.attention_sign)
                            .show();
                }
            }
        };
    }

    /**
     * Reset empties the search box, then reloads with the current time bound and the current,
     * possibly enlarged, row limit.
     */
    protected View.OnClickListener createOnClickListenerUserMsgSearchSearchInTextResetBtn() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "createOnClickListenerUserMsgSearchSearchInTextBtn clickd entered");
                UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guarded because the field is assigned only if onCreateView got past the
                        // service lookup.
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
     * The parameter shadows the field, and every caller passes the field. A null id does nothing.
     * The count decides the limit: with limit 20, a count of 15 passes null (no limit), while a
     * count of 20 or 45 passes 20. The count query sits outside the try, so only the list query's
     * NoValidHslException is caught here.
     */
    protected void load(Long usrIdLong) {
        if (usrIdLong != null) {
            int limit = actLimit.intValue();
            int msgsCount = fogUserMsgDbService.getCountByUserId(usrIdLong, epochTimeFrom);
            Log.d(TAG, "onCreateView limit: " + limit + ", count: " + msgsCount);
            try {

                final List<FogUserMsgPersistenceModel> userMsgModels = fogUserMsgDbService.getByUserId(usrIdLong,
                        epochTimeFrom, msgsCount < limit ? null : limit);


                // The list and the user name label are changed on the UI thread; when load is
                // called from a click or from onCreateView this runs immediately.
                UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null when no user matched the id; the label then keeps its layout text.
                        if (fogUserModel != null) {
                            userNameFragmentUserMsgRecords.setText(UserMsgRecordsFragment.this.getText(R.string.user) + ": " + fogUserModel.getUserName());
                        }
                        UserMsgRecordsFragment.this.msgs.clear();
                        UserMsgRecordsFragment.this.msgs.addAll(userMsgModels);
                        Log.d(TAG, "onCreateView, msgs.size: " + UserMsgRecordsFragment.this.msgs.size());
                        UserMsgRecordsFragment.this.userMsgRecordsAdapter.notifyDataSetChanged();
                    }
                });
            } catch (NoValidHslException e) {
                Log.e(TAG, "onCreateView paswsord error: " + e.getMessage());
                DialogUtils.createNoValidHslDialog(getContext()).show();
            }
        }
    }

    /**
     * Builds the paging listener of the message list.
     */
    protected AbsListView.OnScrollListener createOnScrollListener(final ListView listView,
                                                                  final ListAdapter adapter) {
        // onScroll only logs; paging happens in onScrollStateChanged, once the list comes to rest.
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                Log.d(TAG, "createOnScrollListener.onScroll entered");
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onScrollStateChanged.onScroll entered");
                // Last visible row, shifted by the header and footer counts, compared with the
                // adapter's last index. Example: adapter count 20, last visible position 19 and no
                // headers gives 19 >= 19, so actLimit grows from 20 to 40.
                int lastInScreen = listView.getLastVisiblePosition() - listView.getHeaderViewsCount()
                        - listView.getFooterViewsCount();
                // scrolled to the last row: enlarge the limit by one page and reload
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
                        (lastInScreen >= adapter.getCount() - 1)) {
                    // The limit grows by the configured page size read again at this moment. load
                    // then queries from the start with the larger limit and replaces the whole
                    // list rather than appending to it.
                    actLimit += SettingsUtils.getRecordsPerPageCongfig(getContext());
                    Log.d(TAG, "onScrollStateChanged.onScroll, actLimit: " + actLimit);
                    load(usrIdLong);
                }
            }
        };
    }


    /**
     * Sets epochTimeFrom from the chosen entry, reloads the list under the current actLimit and
     * updates the "selected from" label. The bounds are local now minus one day, week or month,
     * converted to epoch milliseconds with the system zone's offset at the current moment; for
     * example, choosing a week on a Monday at 12:00 gives the previous Monday at 12:00 local time.
     */
    protected AdapterView.OnItemSelectedListener createItemSelectedListenerUserMsgSearchSelectTimeSpinner() {
        return new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        epochTimeFrom = -1;
                        Log.d(TAG, "onItemhSelectTimeSpinner, all records");
                        break;
                    case 1:
                        epochTimeFrom =
                                LocalDateTime.now().minusDays(1).toInstant(
                                        ZoneOffset.systemDefault()
                                                .getRules()
                                                .getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus day epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    case 2:
                        epochTimeFrom =
                                LocalDateTime.now().minusWeeks(1).toInstant(
                                        ZoneOffset.systemDefault()
                                                .getRules()
                                                .getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus week epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    case 3:
                        epochTimeFrom =
                                LocalDateTime.now().minusMonths(1).toInstant(
                                        ZoneOffset.systemDefault()
                                                .getRules()
                                                .getOffset(LocalDateTime.now())).toEpochMilli();
                        Log.d(TAG, "onItemhSelectTimeSpinner, minus month epochTimeFrom as date:" + new Date(epochTimeFrom).toString());
                        break;
                    // An unknown position keeps the previous bound and still reloads with it.
                    default:
                        Log.e(TAG, "createItemClickListenerUserMsgSearchSelectTimeSpinner out of index error");
                }
                // Starts empty and non-null, so with no user, or after NoValidHslException, the UI
                // step below still clears msgs and the list shows no rows.
                final List<FogUserMsgPersistenceModel> userMsgModels = new LinkedList<>();
                if (usrIdLong != null) {
                    // Same limit rule as load, written the other way round: actLimit 20 with a
                    // count of 15 passes null, and a count of 20 passes 20.
                    long msgsCount = fogUserMsgDbService.getCountByUserId(usrIdLong, epochTimeFrom);
                    try {
                        userMsgModels.addAll(
                                fogUserMsgDbService.getByUserId(usrIdLong,
                                        epochTimeFrom, actLimit > msgsCount ? null : actLimit
                                ));

                    } catch (NoValidHslException e) {
                        Log.e(TAG, "onItemSelected pasword error: " + e.getMessage());
                        DialogUtils.createNoValidHslDialog(getContext()).show();
                    }
                }

                UserMsgRecordsFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a positive bound is shown as a date; -1 from the first entry clears
                        // the label.
                        if (epochTimeFrom > 0) {
                            userMsgSearchSelectTimeSetFrom.setText(UserMsgRecordsFragment.this.getText(R.string.selected_from)
                                    + ": " + new Date(epochTimeFrom).toString());
                        } else {
                            userMsgSearchSelectTimeSetFrom.setText("");
                        }
                        if (userMsgModels != null) {
                            UserMsgRecordsFragment.this.msgs.clear();
                            UserMsgRecordsFragment.this.msgs.addAll(userMsgModels);
                            Log.d(TAG, "onCreateView, msgs.size: " + UserMsgRecordsFragment.this.msgs.size());
                            UserMsgRecordsFragment.this.userMsgRecordsAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            // Leaves the time bound and the list as they are.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

    }


}
