/*
 * Replaces the app's database with the contents of a user-chosen SQL file. The select button opens
 * SimpleFileExplorerActivity for a file, and onActivityResult writes the returned path into a text
 * view. The start button reads that text view. It checks the file's SQL first, then copies the
 * database file aside, drops the database and imports. The fragment is itself the
 * IDbCmdStateListener passed to DbOrmUtils, so the checking and importing phases both drive the
 * same progress bar through setMax and addActual. SQL and I/O failures are shown in the log text
 * view instead of propagating.
 */
package sk.telnonix.fog.ui.fragments.db;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.EncrSQLiteDb;
import sk.telnonix.fog.db.SQLiteDbHelper;
import sk.telnonix.fog.db.orm.DbOrmUtils;
import sk.telnonix.fog.db.orm.IDbCmdStateListener;
import sk.telnonix.fog.ui.activity.simplefileexplorer.SimpleFileExplorerActivity;

public class DbImportFragment extends Fragment implements IDbCmdStateListener {

    private static final String TAG = "DbImportFragment";
    /**
     * Sent with the file-picker intent and matched in onActivityResult to recognise the returned
     * path.
     */
    public static final int SELECT_FILE_REQ_CODE = 210;

    protected ProgressBar dbImportProgress;
    protected TextView dbImportLog;
    protected TextView dbImportProgressStateText;
    protected Button dbImportStartBtn;
    protected View rootView;
    protected Button dbImportSelectFileBtn;
    protected TextView dbImportSelectedFileText;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");
        rootView = inflater.inflate(R.layout.fragment_import_db, container, false);
        dbImportProgress = rootView.findViewById(R.id.db_import_progress);
        dbImportLog = rootView.findViewById(R.id.db_import_log);
        dbImportProgressStateText = rootView.findViewById(R.id.db_import_progress_state_text);
        dbImportStartBtn = rootView.findViewById(R.id.db_import_start_btn);
        dbImportSelectedFileText = rootView.findViewById(R.id.db_import_selected_file_text);
        dbImportSelectFileBtn = rootView.findViewById(R.id.db_import_select_file_btn);
        dbImportSelectFileBtn.setOnClickListener(selectImportFileOnClick());
        dbImportStartBtn.setOnClickListener(dbImportStartBtnOnClick());

        dbImportStartBtn.setVisibility(View.VISIBLE);
        Log.d(TAG, "onCreateView finishing");
        return rootView;
    }

    /**
     * Returns the absolute path only when the text view names an existing regular file; in every
     * other case it returns null. The start handler treats null as "nothing selected".
     */
    private String getSelectedFile(){
        if(dbImportSelectedFileText == null){
            return null;
        }
        if(dbImportSelectedFileText.getText() == null){
            if(StringUtils.isEmpty(dbImportSelectedFileText.getText().toString())){
                return null;
            }
        }
        File selectedFileTarget = new File(dbImportSelectedFileText.getText().toString());
        if(selectedFileTarget.exists() && selectedFileTarget.isFile()){
            return selectedFileTarget.getAbsolutePath();
        }
        return null;
    }

    private View.OnClickListener selectImportFileOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent selectFileIntent = new Intent(getActivity(), SimpleFileExplorerActivity.class);
                // The directory-select flag is false, in line with getSelectedFile accepting only
                // regular files.
                selectFileIntent.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, false);
                startActivityForResult(selectFileIntent, SELECT_FILE_REQ_CODE);
            }
        };
    }

    @Override
    public void setMax(int i) {
        // Before onCreateView has bound the bar, progress reports are silently ignored.
        if(dbImportProgress != null) {
            dbImportProgress.setMax(i);
        }
    }

    @Override
    public void addActual(int i) {
        // As in export, the value is set as absolute progress rather than added.
        if(dbImportProgress != null) {
            dbImportProgress.setProgress(i);
        }
    }

    private View.OnClickListener dbImportStartBtnOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared outside the try so the IOException handler can name the file; it is
                // still null if the failure comes before it is set.
                String fileLocation = null;

                try {
                    Log.d(TAG, "dbImportStartBtnOnClick entered");
                    if(getSelectedFile() == null){
                        createOkDialog(getString(R.string.db_import_error), getString(R.string.select_import_file_first)).show();
                        return;
                    }
                    // The path is read again as shown in the text view, not the absolute form
                    // getSelectedFile computed.
                    File importFile = new File(dbImportSelectedFileText.getText().toString());
                    fileLocation = importFile.getPath();

                    dbImportProgressStateText.setText(getString(R.string.db_importing_checking_sql_phase));
                    dbImportProgress.setVisibility(View.VISIBLE);
                    // The grammar check runs before anything is dropped. A SQLException here jumps
                    // to the outer handler with the current database untouched.
                    DbOrmUtils.checkSqlGrammar(fileLocation, getContext(), true, DbImportFragment.this);
                    dbImportLog.setText(getString(R.string.importing_sql_seems_correct));
                    new EncrSQLiteDb(getContext());
                    // The old database is copied aside before it is dropped; a failure in
                    // importSql puts the copy back, so the old data stays and the log shows the error.
                    File dbFile = getContext().getDatabasePath(SQLiteDbHelper.DB_NAME);
                    // The backup sits next to the database file with ".bak" added.
                    // REPLACE_EXISTING overwrites any backup left from an earlier run.
                    File dbBackup = new File(dbFile.getPath() + ".bak");
                    // If this copy throws, the drop below never happens and the IOException
                    // handler reports it.
                    Files.copy(dbFile.toPath(), dbBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    SQLiteDbHelper.dropDb(getContext());
                    dbImportLog.setText(getString(R.string.old_db_dropped));
                    dbImportProgressStateText.setText(getString(R.string.db_importing_importing_sql_phase));
                    try {
                        DbOrmUtils.importSql(fileLocation, getContext(), DbImportFragment.this);
                    } catch (SQLException | IOException e) {
                        // The database is dropped again before the copy is restored, to discard
                        // whatever the partial import wrote.
                        SQLiteDbHelper.dropDb(getContext());
                        Files.copy(dbBackup.toPath(), dbFile.toPath());
                        // The same exception is rethrown so the outer handlers still show it in
                        // the log.
                        throw e;
                    } finally {
                        // Runs both after success and after a restore, so no backup file is kept
                        // once the import attempt ends.
                        dbBackup.delete();
                    }
                    Toast.makeText(getActivity(), getString(R.string.db_imported_ok), Toast.LENGTH_SHORT).show();
                    dbImportProgressStateText.setText(getString(R.string.db_imported_ok));
                } catch (SQLException se) {
                    Log.e(TAG, "dbImportStartBtnOnClick error: " + se.getMessage());
                    dbImportLog.setText(getString(R.string.error_in_db_script) + ": " + se.getMessage());
                } catch (IOException e) {
                    dbImportLog.setText(getString(R.string.such_file_not_exists) + ": " + fileLocation + ", " + e.getMessage());
                }
            }
        };
    }

    /**
     * Same non-cancellable dialog as in the export fragment; both buttons only close it.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example when the picker returns no data, leaves the current selection
        // unchanged.
        if(data == null){
            return;
        }

        if(requestCode == SELECT_FILE_REQ_CODE){
            final String selectedAbsolutePath = data.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
            // The view updates are posted to the UI thread. They show and enable the start button
            // once a path has been returned.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dbImportSelectedFileText.setText(selectedAbsolutePath);
                    dbImportStartBtn.setVisibility(View.VISIBLE);
                    dbImportStartBtn.setEnabled(true);
                }
            });
        }
    }


}
