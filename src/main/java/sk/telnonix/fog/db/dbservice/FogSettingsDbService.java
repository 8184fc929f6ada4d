package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.Optional;

import sk.telnonix.fog.db.FogSettingsDbHelper;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

/**
 * ! Pattern Singleton ! Servisna trieda pre spravu nastaveni aplikacie, manipuluje s DB
 */
public class FogSettingsDbService {
	
	/** danne nastavenie, ze Db je uz vytvorena */
	public static final String DB_CREATED_CONFIG_KEY = "db_created";
	
	/** adresar pre zalohu databazy */
	public static final String DB_EXPORT_DIR_TEXT_CONFIG_KEY = "db_export_dir_text";
	
	/** adresar pre zalohu user messages typu text */
	public static final String USER_MESSAGES_EXPORT_DIR_TEXT_CONFIG_KEY = "user_messages_export_dir_text";
	
	/** named format for QR_CODE  **/
	public static final String QR_CODE_DIMENSION_NAME = "QR_CODE_DIMENSION";
	
	/** pocet poloziek na stranu pre strankovanie */
	public static final String ITEMS_ON_PAGE_CONFIG_KEY = "items_on_page";
	
	public static final String FOG_APP_URL_EP_CONFIG_KEY = "fog_app_url_ep";
	
	public static final String GET_OFFLINE_APP_URL_KEY = "get_offline_app_url";

	public static final String GET_OFFLINE_APP_URL_SECURE_KEY = "get_offline_app_url_secure";
	public static final String OFFLINE_APP_UUID_KEY = "offline_app_uuid_key";	
	
	public static final String PREF_KEEP_SPACE_TIME_CONFIG_KEY = "pref_keep_space_time";

	/** tag pre loggovanie alebo debug metody */
	private static final String TAG = FogSettingsDbService.class.getSimpleName();

	/** jedina instancia sluzby */
	private static FogSettingsDbService instance;
	private FogSettingsDbService() {}
	private FogSettingsDbHelper settingsDbHelper;
	private android.content.Context contextIn;
	/**
	 * Synchronized, so concurrent callers get one instance; a different Context replaces the
	 * helper, and every later call uses that one.
	 */
	static public synchronized FogSettingsDbService getInstance(android.content.Context contextIn){
		if(instance ==null){
			instance = new FogSettingsDbService();
			instance.contextIn = contextIn;
			instance.settingsDbHelper = new FogSettingsDbHelper(contextIn);
		}
		// pri zmene kontextu sa helper vytvori nanovo
		if(instance.contextIn != contextIn){
			instance.contextIn = contextIn;
			instance.settingsDbHelper = new FogSettingsDbHelper(contextIn);
		}
		return instance;
	}
	
	public Optional<FogSettingsPersistenceModel> getByName(String name){
		Log.i(TAG, "getByName entered, name: " + name);
		// Goes through the static instance, so it always uses the helper of the most recent
		// getInstance call.
		Optional<FogSettingsPersistenceModel> value = instance.settingsDbHelper.getByName(name);
		Log.d(TAG, "getByName leaving, value: " + value);
		return value;
	}

	/**
	 * metoda ulozi nastavenie do databazy
	 * @param value nastavenie
	 * @throws IllegalArgumentException
	 * @return id noveho nastavenia
	 */
	public long addNewSetting(final FogSettingsPersistenceModel value) throws IllegalArgumentException {
		Log.i(TAG, "addNewSetting, value: " + value);
		final long newId = instance.settingsDbHelper.addNewSetting(value);
		Log.d(TAG, "addNewSetting, finishing, id: " + newId);
		return newId;
	}

	/**
	 * updatne zaznam v db
	 * @param value zaznam
	 * @return pocet zmenenych zaznamov
	 */
	public int updateSetting(FogSettingsPersistenceModel value) {
		Log.i(TAG, "updateSetting, value: " + value);
		final int updatedRows = instance.settingsDbHelper.updateSetting(value);
		Log.d(TAG, "updateSetting, finishing, updated: " + updatedRows + " rows");
		return updatedRows;
	}

	
	/**
	 * Stores the current time as text under DB_CREATED_CONFIG_KEY. It uses forceAddNewSetting,
	 * which may not fail the way addNewSetting can when the key already exists.
	 */
	public void setDbCreated() {
		Log.i(TAG, "setDbCreated, entered");
		final FogSettingsPersistenceModel dbCreated = new FogSettingsPersistenceModel(DB_CREATED_CONFIG_KEY, new Date().toString()); 
		instance.settingsDbHelper.forceAddNewSetting(dbCreated);
		Log.i(TAG, "setDbCreated, leaving");
	}
	
}
