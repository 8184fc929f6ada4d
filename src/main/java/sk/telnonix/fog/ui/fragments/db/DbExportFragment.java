/*
 * Exports the app's database as an SQL file when the user taps the start button. The destination
 * comes from the stored setting "db_export_dir_text"; a directory gets a timestamped file name.
 * DbOrmUtils.exportSql does the export and reports through an IExportLogListener, whose callbacks
 * write to the log text view and progress bar held in this fragment's fields. The views are bound
 * in onCreateView, so the click handler and the callbacks rely on that having run first. Any
 * exception ends the export and shows its message in a modal dialog.
 */
package sk.telnonix.fog.ui.fragments.db;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Optional;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.orm.DbOrmUtils;
import sk.telnonix.fog.db.orm.IExportLogListener;
import sk.telnonix.fog.utils.DateUtils;
import sk.telnonix.fog.utils.ui.TextViewUtils;

public class DbExportFragment extends Fragment {

    private static final String TAG = "DbExportFragment";

    /**
     * View references are set in onCreateView and used by the click handler and the export
     * listener callbacks.
     */
    protected ProgressBar dbExportProgress;
    protected TextView dbExportLog;
    protected Button dbExportStartBtn;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_export_db, container, false);
        dbExportProgress = rootView.findViewById(R.id.db_export_progress);
        dbExportLog = rootView.findViewById(R.id.db_export_log);
        dbExportStartBtn = rootView.findViewById(R.id.db_export_start_btn);
        dbExportStartBtn.setOnClickListener(dbExportStartBtnOnClick());
        dbExportStartBtn.setVisibility(View.VISIBLE);
        Log.d(TAG, "onCreateView finishing");
        return rootView;
    }

    private View.OnClickListener dbExportStartBtnOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "dbExportStartBtnOnClick entered");

                // The setting is read on every click, so a folder changed in the preferences
                // applies to the next export without recreating the fragment.
                FogSettingsDbService fogSettingsDbService = FogSettingsDbService.getInstance(getContext());
                final Optional<FogSettingsPersistenceModel> dbExportModelOpt = fogSettingsDbService.getByName("db_export_dir_text");
                // With no stored setting nothing is exported; the user is told to choose a folder
                // first.
                if (dbExportModelOpt.isEmpty()) {
                    createOkDialog(getString(R.string.table_export_error), getString(R.string.select_folder_first_goto_preferences)).show();
                    return;
                }

                // A stored directory such as /x/exports becomes /x/exports/fog-db_<time>.sql. Any
                // other stored value is used as the target file path as it stands.
                File dbExportTargetFile = new File(dbExportModelOpt.get().getValue());
                if (dbExportTargetFile.isDirectory()){
                    dbExportTargetFile = new File(dbExportTargetFile, createFileName("sql"));
                }
                try {
                    // The success messages below follow this call in the same try, so they appear
                    // only if exportSql returns without throwing.
                    DbOrmUtils.exportSql(getContext(), dbExportTargetFile, new IExportLogListener() {
                        @Override
                        public void putString(Severity severity, String message, boolean swap) {
                            // With swap set the message replaces the whole log; otherwise it is
                            // added as a new line to the current text.
                            dbExportLog.setVisibility(View.VISIBLE);
                            dbExportLog.setTextColor(getColor(severity));
                            if (swap) {
                                dbExportLog.setText(message);
                            } else {
                                // If the view has no text, the message is dropped rather than
                                // appended.
                                if (dbExportLog.getText() == null) {
                                    return;
                                }
                                String text = dbExportLog.getText().toString();
                                // Non-swap messages use the colour of the latest severity;
                                // setTextColor changes the colour of the whole log, not just the
                                // new line.
                                dbExportLog.setText(text + "\n" + message);
                            }
                        }

                        @Override
                        public void setMax(int i) {
                            // The bar stays hidden until the exporter first reports a maximum or
                            // progress value.
                            dbExportProgress.setMax(i);
                            dbExportProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void addActual(int i) {
                            // The value given is set as the absolute progress of the bar, not
                            // added to the current value.
                            dbExportProgress.setProgress(i);
                            dbExportProgress.setVisibility(View.VISIBLE);
                        }
                    });
                    // The finish line is appended in white after whatever the listener has already
                    // written.
                    TextViewUtils.appendColoredText(dbExportLog, getText(R.string.db_exporting_finished).toString(), Color.WHITE);
                    Toast.makeText(rootView.getContext(), getText(R.string.db_exporting_finished), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    createOkDialog(getString(R.string.db_export_error), e.getMessage()).show();
                    return;
                }
            }
        };
    }


    /**
     * createFileName("sql") gives "fog-db_" + DateUtils.actTimeString() + ".sql"; the timestamp is
     * whatever format actTimeString produces.
     */
    protected String createFileName(String suffix){
        return "fog-db_" + DateUtils.actTimeString() + "." + suffix;
    }




    /**
     * The dialog cannot be cancelled by back or an outside tap. Both buttons only close it: the
     * positive one by an explicit dismiss, the negative one through AlertDialog's default
     * dismissal.
     */
    protected AlertDialog createOkDialog(String title, String message){
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setCancelable(false);
        dlg.setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                });
        return dlg.create();
    }
}
