/*
 * Turns the items_on_page setting, read through FogSettingsDbService, into a page size, falling
 * back to 20 when the setting cannot be used.
 */
package sk.telnonix.fog.utils;

import android.content.Context;
import android.util.Log;

import java.util.Optional;

import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;

public class SettingsUtils {
    private static final String TAG = "SettingsUtils";

    public static int getRecordsPerPageCongfig(Context context) {
        FogSettingsDbService settingsDbService = FogSettingsDbService.getInstance(context);
        Optional<FogSettingsPersistenceModel> opt = settingsDbService.getByName("items_on_page");
        // 20 stays when the setting is missing or its value is not an integer; parseInt does not
        // trim, so " 30" or "abc" logs an error and keeps 20. Zero or negative values are returned
        // as they are.
        int recordsPerPage = 20;
        if (opt.isPresent()) {
            try {
                recordsPerPage = Integer.parseInt(opt.get().getValue());
                final String logMsg = "getRecordsPerPageCongfig recordsPerPage: " + recordsPerPage;
                Log.d(TAG, logMsg);
            } catch (NumberFormatException e) {
                final String logMsg = "getRecordsPerPageCongfig error: " + e.getMessage();
                Log.e(TAG, logMsg);
            }
        } else {
            final String logMsg = "getRecordsPerPageCongfig setting: items_on_page not found";
            Log.i(TAG, logMsg);
        }
        return recordsPerPage;
    }

}
