/*
 * Builds the app's settings screen from an XML preference resource and keeps each editable entry
 * in step with the app's own settings table, read and written through FogSettingsDbService by a
 * string name. On creation every entry is first loaded from that table to set its title, value or
 * check state. Each change listener then updates the matching row, or adds one if none exists,
 * before the framework accepts the change. The two directory buttons open
 * SimpleFileExplorerActivity, and the chosen path comes back through onActivityResult, which
 * stores it under the same names. A bottom menu preference is wired last to navigate back to
 * MainActivity.
 */
package sk.telnonix.fog.ui.fragments.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.preference.DropDownPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import androidx.preference.PreferenceFragmentCompat;

import java.io.File;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.simplefileexplorer.SimpleFileExplorerActivity;
import sk.telnonix.fog.ui.component.BottomMenuPreference;
import sk.telnonix.fog.ui.component.IAfterPreferenceInitListener;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.ui.ViewUtils;

/**
 * Each entry is looked up by its key from R.xml.preference_screen, and the same key is used as the
 * setting name in the database, so both must stay in step.
 */
public class FogPreferenceFragment extends PreferenceFragmentCompat {

    private static final String TAG = "FogPreferenceFragment";

    /**
     * Request code for choosing the messages export directory; onActivityResult matches it to
     * store the result under user_messages_export_dir_text.
     */
    public static final int FILE_EXPLORE_REQ_CODE = 112;

    /**
     * Request code for choosing the database export directory; its result is stored under
     * db_export_dir_text.
     */
    public static final int DB_DIR_EXPLORE_REQ_CODE = 113;

    private static final int REQUEST = 112;

    /**
     * Set by initBottomMenu and read by initBottomMenuCmp; stays null if the screen has no
     * bottom_menu entry.
     */
    protected BottomMenuPreference bottomMenuPreference;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Fixes the root view to 80% of the screen height, truncated to whole pixels, for example
        // a 2000 px screen gives 1600 px.
        v.getLayoutParams().height = (int) (ViewUtils.getScreenHeight(getActivity()) * 0.8f);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.preference_screen, rootKey);

        // keep space values
        String vykuskiPameti = "nic";
        // One service instance is fetched here and captured by the change listeners below for
        // their lookups, while their writes fetch the instance again.
        FogSettingsDbService fogSettingsDbService = FogSettingsDbService.getInstance(getActivity());
        final Optional<FogSettingsPersistenceModel> keep_space_time = fogSettingsDbService.getByName("pref_keep_space_time");
        if (keep_space_time.isPresent()) {
            // The stored value is turned back into its display label through the paired string
            // arrays; an unknown value yields an empty string.
            vykuskiPameti = getKeyNameFromValue(R.array.keep_message_space_for_strings,
                    R.array.keep_message_space_for_strings_val, keep_space_time.get().getValue());
        }

        final DropDownPreference prefKeepSpaceTimeDropDown = findPreference("pref_keep_space_time");
        if (prefKeepSpaceTimeDropDown != null) {
            // The initial text is non-empty, so without a stored setting the title is still
            // suffixed with it; only an empty label from getKeyNameFromValue leaves the default
            // title.
            if (StringUtils.isNoneEmpty(vykuskiPameti)) {
                prefKeepSpaceTimeDropDown.setTitle(getActivity().getText(R.string.keep_message_space_for) + ": " + vykuskiPameti);
            }

            // Upserts the new value: the existing row is changed and updated, or a new row is
            // added when the name has never been stored.
            prefKeepSpaceTimeDropDown.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "prefKeepSpaceTimeDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> keep_space_time = fogSettingsDbService.getByName("pref_keep_space_time");
                    if (keep_space_time.isPresent()) {
                        keep_space_time.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.getInstance(getActivity()).updateSetting(keep_space_time.get());
                    } else {
                        FogSettingsDbService.getInstance(getActivity()).addNewSetting(new FogSettingsPersistenceModel("pref_keep_space_time", String.valueOf(newValue)));
                    }

                    // The title is rebuilt from the label of the new value; if the value has no
                    // label, the title keeps its previous text.
                    prefKeepSpaceTimeDropDown.setValue(String.valueOf(newValue));
                    if (StringUtils.isNoneEmpty(String.valueOf(newValue))) {
                        prefKeepSpaceTimeDropDown.setTitle(getActivity().getText(R.string.keep_message_space_for)
                                + ": " + getKeyNameFromValue(R.array.keep_message_space_for_strings,
                                R.array.keep_message_space_for_strings_val, String.valueOf(newValue)));
                    }

                    // Returning true accepts the change, so the preference framework also records
                    // the new value.
                    return true;
                }
            });
        }

        // items on page values; without a stored setting the default title stays
        String itemsOnPage = "";
        final Optional<FogSettingsPersistenceModel> items_on_page = fogSettingsDbService.getByName("items_on_page");
        if (items_on_page.isPresent()) {
            itemsOnPage = items_on_page.get().getValue();
        }

        final DropDownPreference itemsOnPageDropDown = findPreference("items_on_page");
        if (itemsOnPageDropDown != null) {
            // The stored count is shown as is, with no label lookup, unlike the keep space entry.
            if (StringUtils.isNoneEmpty(itemsOnPage)) {
                itemsOnPageDropDown.setTitle(getActivity().getText(R.string.items_on_page) + ": " + itemsOnPage);
            }

            itemsOnPageDropDown.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> items_on_page = fogSettingsDbService.getByName("items_on_page");
                    if (items_on_page.isPresent()) {
                        items_on_page.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.getInstance(getActivity()).updateSetting(items_on_page.get());
                    } else {
                        FogSettingsDbService.getInstance(getActivity()).addNewSetting(new FogSettingsPersistenceModel("items_on_page", String.valueOf(newValue)));
                    }

                    itemsOnPageDropDown.setValue(String.valueOf(newValue));
                    if (StringUtils.isNoneEmpty(String.valueOf(newValue))) {
                        itemsOnPageDropDown.setTitle(getActivity().getText(R.string.items_on_page)
                                + ": " + String.valueOf(newValue));
                    }
                    return true;
                }
            });
        }

        String userMessagesExportDir = itemsOnPage;
        final Optional<FogSettingsPersistenceModel> user_messages_export_dir_text = fogSettingsDbService.getByName("user_messages_export_dir_text");
        if (user_messages_export_dir_text.isPresent()) {
            userMessagesExportDir = user_messages_export_dir_text.get().getValue();
            // The stored path is read in any case, but shown in the title only when the
            // msgExportsPro level is available.
            if (VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                findPreference("user_messages_export_dir_text").setTitle(userMessagesExportDir);
            }
        }

        Preference userMessagesExportDirBtn = findPreference("user_messages_export_dir_btn");
        Log.d(TAG, "userMessagesExportDirBtn: " + userMessagesExportDirBtn);
        // Without the msgExportsPro level a dialog is shown instead and no directory picker opens;
        // returning true marks the click as handled in both cases.
        userMessagesExportDirBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, "userMessagesExportDirBtn.onPreferenceClick, entered");

                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "userMessagesExportDirBtn.onPreferenceClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro).show();
                    return true;
                }

                Log.d(TAG, "userMessagesExportDirBtn.onPreferenceClick, select file");
                Intent fileExploreIntent = new Intent(
                        getActivity(),
                        SimpleFileExplorerActivity.class
                );
                fileExploreIntent.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true);
                // The picker is started from this fragment, so its result arrives in this
                // fragment's onActivityResult under FILE_EXPLORE_REQ_CODE.
                startActivityForResult(fileExploreIntent, FILE_EXPLORE_REQ_CODE);

                return true;
            }
        });

        // db export dir
        Preference dbExportDirText = findPreference("db_export_dir_text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // from Android R on the export dir is fixed to the public Documents directory
            File dbDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            dbExportDirText.setTitle(dbDir.getAbsolutePath());
            Optional<FogSettingsPersistenceModel> dirSetting = fogSettingsDbService.getByName("db_export_dir_text");
            if (dirSetting.isPresent()) {
                // On these versions the stored path is overwritten on every screen creation with
                // the Documents path, so a path chosen earlier does not survive.
                fogSettingsDbService.updateSetting(new FogSettingsPersistenceModel("db_export_dir_text", dbDir.getAbsolutePath()));
            } else {
                fogSettingsDbService.addNewSetting(new FogSettingsPersistenceModel("db_export_dir_text",
                        dbDir.getAbsolutePath()));
            }
        } else {
            final Optional<FogSettingsPersistenceModel> db_export_dir_text = fogSettingsDbService.getByName("db_export_dir_text");
            if (db_export_dir_text.isPresent()) {
                userMessagesExportDir = db_export_dir_text.get().getValue();
                dbExportDirText.setTitle(userMessagesExportDir);
            }
        }

        final Preference dbExportDirBtn = findPreference("db_export_dir_btn");
        // The enabled state follows the same version split as the title above; a disabled
        // preference ignores clicks, so the listener below is only reached below Android R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dbExportDirBtn.setTitle(getString(R.string.default_secure_document_file_can_not_be_changed_in_this_android_version));
            dbExportDirBtn.setEnabled(false);
        } else {
            dbExportDirBtn.setEnabled(true);
        }

        Log.d(TAG, "dbExportDirBtn: " + dbExportDirBtn);
        dbExportDirBtn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.i(TAG, "dbExportDirBtn.onPreferenceClick, entered");

                Intent fileExploreIntent = new Intent(
                        getActivity(),
                        SimpleFileExplorerActivity.class
                );
                fileExploreIntent.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY, true);
                // The chosen directory is handled under DB_DIR_EXPLORE_REQ_CODE in
                // onActivityResult.
                startActivityForResult(fileExploreIntent, DB_DIR_EXPLORE_REQ_CODE);

                return true;
            }
        });

        String remoteOfflineAppUrl = "";
        final Optional<FogSettingsPersistenceModel> get_offline_app_url
                = fogSettingsDbService.getByName("get_offline_app_url");
        if (get_offline_app_url.isPresent()) {
            remoteOfflineAppUrl = get_offline_app_url.get().getValue();
        }

        final EditTextPreference offlineAppUrl =
                findPreference("get_offline_app_url");
        if (offlineAppUrl != null) {
            if (StringUtils.isNoneEmpty(remoteOfflineAppUrl)) {
                // An empty or missing stored URL leaves whatever text the preference already
                // holds.
                offlineAppUrl.setText(remoteOfflineAppUrl);
            }

            // Runs each time the edit dialog binds its EditText, so the color is reapplied on
            // every opening.
            offlineAppUrl.setOnBindEditTextListener(
                    new EditTextPreference.OnBindEditTextListener() {
                        @Override
                        public void onBindEditText(EditText editText) {
                            // Set the text color
                            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        }
                    });

            // Same upsert as the other entries; setText also shows the new URL right away.
            offlineAppUrl.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> get_offline_app_url =
                            fogSettingsDbService.getByName("get_offline_app_url");
                    if (get_offline_app_url.isPresent()) {
                        get_offline_app_url.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.getInstance(getActivity()).updateSetting(get_offline_app_url.get());
                    } else {
                        FogSettingsDbService.getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url",
                                        String.valueOf(newValue)));
                    }

                    offlineAppUrl.setText(String.valueOf(newValue));

                    return true;
                }
            });
        }

        String offlineAppUrlSecureValue = "";
        final Optional<FogSettingsPersistenceModel> offlineAppUrlSecure =
                fogSettingsDbService.getByName("get_offline_app_url_secure");
        if (offlineAppUrlSecure.isPresent()) {
            offlineAppUrlSecureValue = offlineAppUrlSecure.get().getValue();
        }

        final SwitchPreference getOfflineAppUrlSecure =
                findPreference("get_offline_app_url_secure");
        if (getOfflineAppUrlSecure != null) {
            if (StringUtils.isNoneEmpty(offlineAppUrlSecureValue)) {
                // Boolean.valueOf gives true only for the text "true" in any letter case; any
                // other stored text unchecks the switch.
                getOfflineAppUrlSecure.setChecked(Boolean.valueOf(offlineAppUrlSecureValue));
            }

            // The new value is stored as its string form, for example "true" or "false", which the
            // load above reads back; the switch itself is left for the framework to update.
            getOfflineAppUrlSecure.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, "itemsOnPageDropDown.onPreferenceChange, newValue: " + newValue);
                    Optional<FogSettingsPersistenceModel> getOfflineAppUrlSecure =
                            fogSettingsDbService.getByName("get_offline_app_url_secure");
                    if (getOfflineAppUrlSecure.isPresent()) {
                        getOfflineAppUrlSecure.get().setValue(String.valueOf(newValue));
                        FogSettingsDbService.getInstance(getActivity()).updateSetting(getOfflineAppUrlSecure.get());
                    } else {
                        FogSettingsDbService.getInstance(getActivity())
                                .addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url_secure",
                                        String.valueOf(newValue)));
                    }

                    // Accepting the change lets the SwitchPreference flip its checked state.
                    return true;
                }
            });
        }

        // Order matters: initBottomMenu assigns the field that initBottomMenuCmp checks for null.
        initBottomMenu();
        initBottomMenuCmp(bottomMenuPreference);
    }

    /**
     * the menu - command button init
     */
    private void initBottomMenu() {
        // Marks the settings button as the active one in the bottom menu before the menu's buttons
        // are wired.
        bottomMenuPreference = findPreference("bottom_menu");
        if (bottomMenuPreference != null) {
            Log.d(TAG, "onCreatePreferencesFix.bottomMenuPreference.setActive");
            bottomMenuPreference.preSetActive(ImageId.setting_Btn);
        }
    }

    private void initBottomMenuCmp(final BottomMenuPreference bottomMenuPrf) {
        Log.i(TAG, "initBottomMenuCmp entered");

        // The field is checked rather than the argument; both are the same object in the single
        // call above.
        if (bottomMenuPreference == null) {
            return;
        }

        // Button listeners are attached only once the menu preference reports its own init through
        // this callback.
        bottomMenuPrf.setAfterPreferenceInitListener(new IAfterPreferenceInitListener() {
            @Override
            public void afterPreferenceInit() {
                bottomMenuPrf.setThreadsBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts a menu_thread event aimed at MainActivity on the shared event bus
                        // before navigating up, so the event is already queued when the activity
                        // returns.
                        EventBusFactorySingleton.getInstance().getBus()
                                .post(new MessageEvent("menu_thread",
                                        MainActivity.class));
                        Log.d(TAG, "initBottomMenuCmp event posted");

                        // navigateUpTo returns to MainActivity's texts screen.
                        getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));

                    }
                });

                bottomMenuPrf.setHomeBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The home button only navigates up, without posting any event.
                        getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
                    }
                });
            }
        });
    }

    /**
     * Handles results from both directory pickers; the result code is not checked, so any returned
     * Intent with a matching request code is processed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as when the picker closes without a result, leaves the titles and
        // database unchanged.
        if (data != null) {
            if (requestCode == FILE_EXPLORE_REQ_CODE) {
                // If the extra is missing, the title is set to null and String.valueOf stores the
                // text "null".
                String dirPathValue = data.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                findPreference("user_messages_export_dir_text").setTitle(dirPathValue);
                Optional<FogSettingsPersistenceModel> user_messages_export_dir_text =
                        FogSettingsDbService.getInstance(getActivity()).getByName("user_messages_export_dir_text");
                if (user_messages_export_dir_text.isPresent()) {
                    user_messages_export_dir_text.get().setValue(String.valueOf(dirPathValue));
                    FogSettingsDbService.getInstance(getActivity()).updateSetting(user_messages_export_dir_text.get());
                } else {
                    FogSettingsDbService.getInstance(getActivity())
                            .addNewSetting(new FogSettingsPersistenceModel("user_messages_export_dir_text", String.valueOf(dirPathValue)));
                }
            } else if (requestCode == DB_DIR_EXPLORE_REQ_CODE) {
                String dirPathValue = data.getStringExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                // Title and stored value are updated together, mirroring the branch above, so the
                // next screen creation shows the same path below Android R.
                findPreference("db_export_dir_text").setTitle(dirPathValue);
                Optional<FogSettingsPersistenceModel> db_export_dir_text =
                        FogSettingsDbService.getInstance(getActivity()).getByName("db_export_dir_text");
                if (db_export_dir_text.isPresent()) {
                    db_export_dir_text.get().setValue(String.valueOf(dirPathValue));
                    FogSettingsDbService.getInstance(getActivity()).updateSetting(db_export_dir_text.get());
                } else {
                    FogSettingsDbService.getInstance(getActivity())
                            .addNewSetting(new FogSettingsPersistenceModel("db_export_dir_text",
                                    String.valueOf(dirPathValue)));
                }
            }
        }
    }

    /**
     * Maps a stored value to its display label using two parallel string array resources, one of
     * labels and one of values, matched by index. For example, with labels {"A", "B"} and values
     * {"1", "7"}, the value "7" returns "B". If more than one entry has the same value, the first
     * match wins. An empty string is returned when the value is null or not found, when the arrays
     * differ in length, or when a resource is missing.
     */
    protected String getKeyNameFromValue(int keysList, int valuesList, String value) {
        String keyVal = "";

        try {
            String[] keys = this.getResources().getStringArray(keysList);
            String[] aktivity = this.getResources().getStringArray(valuesList);

            // A length mismatch is thrown as NotFoundException, so it ends in the same catch as a
            // missing resource and returns an empty string.
            if (keys.length != aktivity.length) {
                throw new Resources.NotFoundException("names.length != values.length");
            } else {
                for (int i = 0; i < aktivity.length; ++i) {
                    if (aktivity[i].equals(value)) {
                        return keys[i];
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "getKeyNameFromValue not found err: " + e.getMessage());
            return keyVal;
        }

        // Reached only when the loop finds no equal value.
        Log.e(TAG, "getKeyNameFromValue not found value: " + value);
        return keyVal;
    }
}
