/*
 * Drives the choice and checking of a database password through dialogs and runs imported SQL text
 * against the database. The dialogs read the stored state through DbStateResolver.EDbState and
 * write the chosen state back. They keep the typed password in the shared DbHslKeeper and keep its
 * hash in the settings row "hsl_hash". isHslValid ties these together by checking the keeper's
 * password against that stored hash. The table-reading members inherited from SQLiteDbHelper
 * either throw UnsupportedOperationException or return placeholders, because this helper is bound
 * to no table or schema.
 */
package sk.telnonix.fog.db;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.service.HashServiceFactory;
import sk.telnonix.fog.service.IHashService;
import sk.telnonix.fog.utils.TextUtils;

/**
 * Helper for transform to Encrypted database
 */
public class EncrSQLiteDb extends SQLiteDbHelper {

    private static final String TAG = "EncrLiteDb";


    /**
     * Passes an empty create script, so building this helper creates no table of its own.
     */
    public EncrSQLiteDb(final Context context) {
        super(context, "");
    }


    /**
     * @return '*', because the class is universal
     */
    @Override
    public String getTableName() {
        return "*";
    }


    /**
     * This class is universal pertly, importDb is not restricted to columns and tables and void is returned
     *
     * @return empty
     */
    @Override
    public String getCreateTable() {
        return "";
    }

    /**
     * Not implemented, unsupported
     *
     * @return throws UnsupportedOperationException
     */
    @Override
    protected String getAllSelect() {
        Log.e(TAG, "getAllSelect, throws UnsupportedOperationException");
        throw new UnsupportedOperationException();
    }

    /**
     * Checks that the sql is a create table or insert into command
     *
     * @param sqlString directly as sql command as string
     * @return error message, or null when the sql is accepted
     */
    public String checkSql(final String sqlString) {
        Log.i(TAG, "checkSql, started, sql: " + sqlString);
        // Null is treated as empty, and text shorter than two characters after trimming is
        // accepted without checking; for example "  ;  " trims to ";" and returns null.
        String sql = (sqlString == null ? "" : sqlString).trim();
        if (sql.length() < 2) {
            return null;
        }
        // Which text counts as a CREATE TABLE or INSERT INTO command is left to TextUtils;
        // anything else gets a localized error message built from two string resources.
        if (TextUtils.isCreateTableSqlCmd(sql) || TextUtils.isInsertIntoSqlCmd(sql)) {
            Log.i(TAG, "checkSql, tested OK, sql: " + sql);
        } else {
            Log.w(TAG, "checkSql, tested NOK, sql: " + context.getString(R.string.no_create_table_or_insert_into_sql_command));
            return context.getString(R.string.error_in_db_script) + ": " + context.getString(R.string.no_create_table_or_insert_into_sql_command);
        }
        return null;
    }

    /**
     * Imports string from export data to database
     *
     * @param sqlString directly as sql command
     * @throws SQLException on error
     */
    public void importDb(final String sqlString) throws SQLException {
        Log.d(TAG, "importDb, started: sql: " + sqlString);
        // Applies the same rule as checkSql: null, blank or one-character text is skipped and
        // nothing is opened.
        String sql = (sqlString == null ? "" : sqlString).trim();
        if (sql.length() < 2) {
            return;
        }
        // Each call opens its own writable handle, and the finally block closes it whether the
        // statement succeeds or fails.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(sql);
        } catch (SQLException sqlException) {
            // The SQLite error is rethrown with the localized script-error text in front and the
            // original kept as its cause, so callers can show the message as it stands.
            throw new SQLException(context.getString(R.string.error_in_db_script) + ": " + sqlException.getMessage(), sqlException);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Not implemented here, not supported
     *
     * @param cursor throws UnsupportedOperationException
     */
    @Override
    public void readDbCursorDbModelListener(Cursor cursor) throws IOException {
        Log.e(TAG, "readDbCursorDbModelListener, throws UnsupportedOperationException");
        throw new UnsupportedOperationException();
    }

    /**
     * Validating password by hlsHash
     *
     * @return true if password is valid
     */
    public boolean isHslValid() {
        try {
            Log.i(TAG, "isPswValid entered");
            // Hashing is delegated to the service from HashServiceFactory, and the same factory is
            // used by saveHslHash, so check and store use one hashing scheme.
            IHashService iHashService = HashServiceFactory.create(context);
            // The reference hash is the one written by saveHslHash under the same "hsl_hash" name;
            // with no such row every password is rejected.
            Optional<FogSettingsPersistenceModel> optStored = FogSettingsDbService.getInstance(context).getByName("hsl_hash");
            if (optStored.isEmpty()) {
                Log.e(TAG, "isPswValid error: no HSL_HASH_KEY stored in SettingsTable");
                return false;
            }
            // The current password is taken from DbHslKeeper, so it must be set there before this
            // call; if the keeper holds no valid value it throws NoValidHslException, which is
            // turned into false below.
            return iHashService.isHashValid(optStored.get().getValue(),
                    new String(DbHslKeeper.getInstance().getHsl()));
        } catch (NoValidHslException e) {
            Log.e(TAG, "isPswValid error: no valid hsl stored in DbHslKeeper");
            return false;
        }
    }

    /**
     * Shows the correct dialog for unecrypted, undefined or already encrypted DB
     *
     * @param activity current activity
     * @return always null, the dialog is shown directly
     */
    public Dialog createEncrDialog(final Activity activity) {
        Log.i(TAG, "createEncrDialog entered");
        // The state is read from storage on every call, so the dialog shown follows whatever was
        // persisted last.
        DbStateResolver.EDbState evaluatedDbState = DbStateResolver.EDbState.restore(activity);
        if (evaluatedDbState.equals(DbStateResolver.EDbState.undef)) {
            Log.d(TAG, "createEncrDialog, undef");
            createNewPswDialog().show();
            return null;
        } else if (evaluatedDbState.equals(DbStateResolver.EDbState.rawDbDefaultPsw)) {
            Log.d(TAG, "createEncrDialog, rawDbDefaultPsw");
            return null;
        } else if (evaluatedDbState.equals(DbStateResolver.EDbState.encryptedDbCustomPsw)) {
            Log.d(TAG, "createEncrDialog, encryptedDbCustomPsw");
            createEnterPswDialog().show();
            return null;
        }
        return null;
    }

    /**
     * Create dialog for enter password when already exists encrypted DB
     *
     * @return new prepared dialog
     */
    public Dialog createEnterPswDialog() {
        Log.i(TAG, "createEnterPswDialog entered");
        // The layout and listeners are built in onCreate, so they are only wired up when the
        // dialog is first shown.
        final Dialog dialog = new Dialog(this.context) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                super.requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.enter_dbpsw);

                final TextView status = (TextView) findViewById(R.id.enter_dbPswStatus);
                status.setVisibility(View.GONE);
                final EditText psw = (EditText) findViewById(R.id.enter_dbPsw);
                final Button yes = (Button) findViewById(R.id.enter_dbPswLayoutOkBtn);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "createEnterPswDialog, yes click entered");
                        final String val;
                        // A null text is treated as empty, so the empty-password message is shown
                        // instead of a failure.
                        if (psw.getText() != null) {
                            val = psw.getText().toString();
                        } else {
                            val = "";
                        }
                        if (StringUtils.isEmpty(val)) {
                            status.setText(R.string.password_is_empty);
                            status.setVisibility(View.VISIBLE);
                        } else {
                            Log.d(TAG, "createEnterPswDialog, yes click entered, setHsl");
                            // The typed password goes into the keeper before validation, because
                            // isHslValid reads the password from there and not from this field.
                            DbHslKeeper.getInstance().setHsl(val.toCharArray());
                            // The dialog stays open on a wrong password, so the user can try
                            // again; only a match dismisses it.
                            if (!isHslValid()) {
                                status.setText(R.string.invalid_password);
                                status.setVisibility(View.VISIBLE);
                            } else {
                                status.setVisibility(View.GONE);
                                dismiss();
                            }
                        }
                    }
                });
            }
        };
        // The transparent background is set here, before the dialog is first shown.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    /**
     * Create dialog for enter first password, when no encrypted DB exists
     *
     * @return new prepared dialog
     */
    public Dialog createNewPswDialog() {
        Log.i(TAG, "createNewPswDialog entered");
        final Dialog dialog = new Dialog(this.context) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                super.requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.set_dbpsw);

                final EditText psw1 = (EditText) findViewById(R.id.dbPsw1);
                final EditText psw2 = (EditText) findViewById(R.id.dbPsw2);

                final Button yes = (Button) findViewById(R.id.dbPswLayoutOkBtn);
                final Button noEncr = (Button) findViewById(R.id.dbPswLayoutNoEncryptedBtn);

                final CheckBox checkBox = (CheckBox) findViewById(R.id.dbPswCheckBox);
                // The checkbox chooses encryption: checked shows the password fields and the OK
                // button, unchecked hides both, leaving only the no-encryption button.
                checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                    if (isChecked) {
                        findViewById(R.id.dbPswLayout).setVisibility(View.VISIBLE);
                        yes.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.dbPswLayout).setVisibility(View.GONE);
                        yes.setVisibility(View.GONE);
                    }
                });

                final TextView status = (TextView) findViewById(R.id.dbPswStatus);
                status.setVisibility(View.GONE);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "createNewPswDialog, yes click entered");
                        // With encryption unchecked, OK takes the same path as the no-encryption
                        // button: clear the keeper, persist rawDbDefaultPsw and mark the database
                        // as created.
                        if (!checkBox.isChecked()) {
                            DbHslKeeper.getInstance().cleanHsl();
                            DbStateResolver.EDbState.rawDbDefaultPsw.persist(getContext());
                            FogSettingsDbService.getInstance(context).setDbCreated();
                            dismiss();
                            return;
                        }
                        final String val1, val2;
                        if (psw1.getText() != null) {
                            val1 = psw1.getText().toString();
                        } else {
                            val1 = "";
                        }
                        if (psw2.getText() != null) {
                            val2 = psw2.getText().toString();
                        } else {
                            val2 = "";
                        }
                        // Both fields must be non-empty and equal; for example "abc" and "abd"
                        // shows the not-equal message and keeps the dialog open.
                        if (StringUtils.isEmpty(val1) || StringUtils.isEmpty(val2)) {
                            status.setText(R.string.passwords_is_empty);
                            status.setVisibility(View.VISIBLE);
                        } else if (!val1.equals(val2)) {
                            status.setText(R.string.passwords_not_equals);
                            status.setVisibility(View.VISIBLE);
                        } else {
                            status.setVisibility(View.GONE);
                            // The keeper is filled before the hash is saved and the state is
                            // persisted, so the rest of the session can use the new password at
                            // once.
                            DbHslKeeper.getInstance().setHsl(val1.toCharArray());
                            saveHslHash(val1);
                            DbStateResolver.EDbState.encryptedDbCustomPsw.persist(getContext());
                            Log.d(TAG, "createNewPswDialog, psw set to hsl");
                            dismiss();
                        }
                    }
                });
                // Picks the unencrypted path directly, whatever the checkbox shows.
                noEncr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "createNewPswDialog, noEncryptedBtn click entered");
                        DbHslKeeper.getInstance().cleanHsl();
                        DbStateResolver.EDbState.rawDbDefaultPsw.persist(getContext());
                        FogSettingsDbService.getInstance(context).setDbCreated();
                        dismiss();
                    }
                });
            }
        };
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    /**
     * Saves the hash of password to database
     *
     * @param pswString password string, original (unhashed)
     */
    protected void saveHslHash(final String pswString) {
        // Looks up the existing row first to choose between insert and update, so "hsl_hash" keeps
        // a single row and a new password replaces the old hash.
        Optional<FogSettingsPersistenceModel> optStored = FogSettingsDbService.getInstance(context).getByName("hsl_hash");
        IHashService iHashService = HashServiceFactory.create(context);
        FogSettingsPersistenceModel newModel = new FogSettingsPersistenceModel(
                "hsl_hash",
                new String(iHashService.createHash(pswString)));
        // The model is built the same way for both branches; only the service call differs.
        if (optStored.isEmpty()) {
            FogSettingsDbService.getInstance(context).addNewSetting(newModel);
        } else {
            FogSettingsDbService.getInstance(context).updateSetting(newModel);
        }
    }

    /**
     * Not implemented, unsupported
     */
    public void startEncr() throws Exception {
        Log.w(TAG, "startEncr entered - empty body");
        // Always throws, whatever the state of the database.
        throw new UnsupportedOperationException("startEncr");
    }

}
