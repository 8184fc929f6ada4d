/*
 * Keeps the database's protection state as a small integer stored under one settings row, read and
 * written through FogSettingsDbService. EDbState turns that integer into an enum, writing it with
 * an update-or-insert and mapping a missing or unreadable row back to undef. DbStateResolver only
 * adds a shared instance and a logging read on top of EDbState.restore.
 */
package sk.telnonix.fog.db;

import android.content.Context;
import android.util.Log;

import java.util.Optional;

import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

/**
 * Resolve and keeps a state of DB (raw, password, encrypted, etc)
 */
public class DbStateResolver {

    protected static final String TAG = "DbStateResolver";

    public static final int RAW_DB_DEFAULT_PSW = 1;
    public static final int ENCRYPTED_DB_CUSTOM_PSW = 2;
    public static final String ENCRYPTED_DB_STATUS_KEY = "ENCRYPTED_DB_STATUS_KEY";

    /**
     * Created lazily by getInstance on first call and then shared by every caller.
     */
    private static DbStateResolver instance;

    private DbStateResolver() {
        super();
    }

    /**
     * The null check and the assignment are not synchronized.
     */
    public static DbStateResolver getInstance() {
        if (instance == null) {
            instance = new DbStateResolver();
        }
        return instance;
    }

    /**
     * Read state from DB (as persisted)
     */
    public EDbState readPersisted(final Context context) {
        EDbState eDbState = EDbState.restore(context);
        Log.d(TAG, "readPersisted, eDbState.name: " + eDbState.name());
        return eDbState;
    }

    /**
     * Database status, stored to (encrypted) database
     */
    public enum EDbState {
        /**
         * not yet initialized state
         */
        undef(0),
        /**
         * Unencrypted - created by default password
         */
        rawDbDefaultPsw(RAW_DB_DEFAULT_PSW),
        /**
         * Encrypted - created by custom, user defined password
         */
        encryptedDbCustomPsw(ENCRYPTED_DB_CUSTOM_PSW);

        private final int value;

        EDbState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored integer to a state; any other value falls through to undef, so 1 gives
         * rawDbDefaultPsw, 2 gives encryptedDbCustomPsw, and 0 or 7 gives undef.
         */
        public static EDbState create(int dbState) {
            switch (dbState) {
                case RAW_DB_DEFAULT_PSW:
                    return rawDbDefaultPsw;
                case ENCRYPTED_DB_CUSTOM_PSW:
                    return encryptedDbCustomPsw;
                default:
                    return undef;
            }
        }

        /**
         * Persist this state to (encrypted) database
         */
        public void persist(final Context context) {
            // Update-or-insert on the status key, so repeated persists leave one row holding the
            // latest value as text, e.g. "2" for encryptedDbCustomPsw.
            if (FogSettingsDbService.getInstance(context).getByName(ENCRYPTED_DB_STATUS_KEY).isPresent()) {
                FogSettingsDbService.getInstance(context).updateSetting(new FogSettingsPersistenceModel(ENCRYPTED_DB_STATUS_KEY, String.valueOf(this.value)));
            } else {
                FogSettingsDbService.getInstance(context).addNewSetting(new FogSettingsPersistenceModel(ENCRYPTED_DB_STATUS_KEY, String.valueOf(this.value)));
            }
        }

        public static EDbState restore(final Context context) {
            Optional<FogSettingsPersistenceModel> optionalDbStatus = FogSettingsDbService.getInstance(context).getByName(ENCRYPTED_DB_STATUS_KEY);
            // A database where no state has been written yet reads as undef.
            if (optionalDbStatus.isEmpty()) {
                return undef;
            }
            // Integer.valueOf also throws NumberFormatException on a null value, so a row such as
            // "x" or an empty value is logged and read as undef, never thrown to the caller.
            try {
                return EDbState.create(Integer.valueOf(optionalDbStatus.get().getValue()));
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "restore error, bad number value: " + optionalDbStatus.get().getValue());
                return undef;
            }
        }
    }
}
