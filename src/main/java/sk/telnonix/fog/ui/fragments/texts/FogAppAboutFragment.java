/*
 * Shows an about screen with the device identifier and the app version, and offers three actions
 * around a uuid exchanged with an offline app, each gated by the msgExportsPro version check.
 * Receiving starts IoStart1Activity for a result, passing a serialized non-export IoStartModel.
 * The result returns through onActivityResult, then onIoActivityResult, then fromJsonString, which
 * hands the text to the listener kept in uuidPutTextListener. That listener checks the text
 * against the current user id and stores it as the offline_app_uuid_key setting. Sending reads
 * that setting back and starts IoStart1Activity as an export, so a successful receive must come
 * first.
 */
package sk.telnonix.fog.ui.fragments.texts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.io.IPutTextListener;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.net.PostGeneratedUuid;
import sk.telnonix.fog.utils.ChUser;
import sk.telnonix.fog.utils.DeviceUtils;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.VersionUtils;
import sk.telnonix.fog.utils.ui.DialogUtils;

/**
 * Acts as its own IonActivityResult handler, so the io screens' result text is routed back into
 * this fragment rather than into a view.
 */
public class FogAppAboutFragment extends Fragment implements IonActivityResult<FogTextModel> {
    private static final String TAG = "FogAppAboutFragment";
    protected TextView fogAppAboutTview;
    protected TextView fogAppAboutUuidTview;
    protected Button fogAppAboutBtn;
    protected TextView fogAppAboutUuidId;
    protected ImageView sendUuidFromOfflineIoBtn;
    protected TextView sendUuidFromOfflineLabel;
    protected View rootView;
    protected ImageView sendUuidToOfflineIoBtn;
    /**
     * Checks and stores the uuid received from the offline app; kept here, as it does not travel
     * with the serialized IoStartModel.
     */
    protected IPutTextListener uuidPutTextListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered");

        // The view is not attached here (false), because the fragment manager attaches the
        // returned rootView itself.
        rootView = inflater.inflate(R.layout.fragment_fog_app_about, container, false);

        fogAppAboutTview = rootView.findViewById(R.id.fogAppAbout_about);
        fogAppAboutUuidTview = rootView.findViewById(R.id.fogAppAbout_uuid);
        fogAppAboutBtn = rootView.findViewById(R.id.fogAppAbout_btn);
        fogAppAboutUuidId = rootView.findViewById(R.id.fogAppAbout_uuid_id);

        // set uuid device
        fogAppAboutUuidId.setText(DeviceUtils.getUidDeviceWhenFactoryReset(getContext()));

        // button
        fogAppAboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the version check fails, the button shows the need-version dialog and
                // returns, so no uuid action runs; the other two buttons use the same gate.
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro)
                            .show();
                    return;
                }
                Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");

                // generate
                generateSendNewUuidReq();
            }
        });

        sendUuidToOfflineIoBtn = rootView.findViewById(R.id.send_uuid_to_offline_io_btn);
        sendUuidToOfflineIoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro)
                            .show();
                    return;
                }

                Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");

                // Starts the export only when a uuid was stored by an earlier receive; otherwise
                // sendNewUuidReq shows a dialog and stops.
                sendNewUuidReq();
            }
        });

        sendUuidFromOfflineLabel = rootView.findViewById(R.id.send_uuid_from_offline_label);

        sendUuidFromOfflineIoBtn = rootView.findViewById(R.id.send_uuid_from_offline_io_btn);
        sendUuidFromOfflineIoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VersionUtils.versionSufficient(VersionUtils.VersionType.msgExportsPro)) {
                    Log.i(TAG, "fogAppAboutBtn.onClick - insufficient version");
                    VersionUtils.createNeedVersionDialog(getActivity(), VersionUtils.VersionType.msgExportsPro)
                            .show();
                    return;
                }

                Log.i(TAG, "fogAppAboutBtn.onClick - sufficient version");

                // Starts the import screen; its result later reaches fromJsonString and the
                // listener created there.
                recieveNewUuidReq();

            }
        });

        // fills the static version fields read below
        new VersionUtils.VersionData(getContext());
        TextView fogAppAboutTextAboutVers = rootView.findViewById(R.id.fogAppAbout_text_about_version);
        TextView fogAppAboutTextAboutVersCode = rootView.findViewById(R.id.fogAppAbout_text_about_version_code);

        String versionName = VersionUtils.VersionData.versionName;
        int versionCode = VersionUtils.VersionData.versionCode;
        // With a single argument, isNoneEmpty is true only for a non-null, non-empty name;
        // otherwise both version rows keep the visibility the layout gives them and no text is
        // set.
        if (StringUtils.isNoneEmpty(versionName)) {
            rootView.findViewById(R.id.fogAppAbout_text_about_version_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fogAppAbout_text_about_version_code_layout).setVisibility(View.VISIBLE);
            fogAppAboutTextAboutVers.setText(versionName);
            fogAppAboutTextAboutVersCode.setText(String.valueOf(versionCode));
        }

        return rootView;
    }

    /**
     * for client device as read from offline device
     */
    private void recieveNewUuidReq() {
        Log.i(TAG, "recieveNewUuidReq entered");

        // firstly will get uuid from sender and has store it
        // if not found (new one) create new record with new uuid
        // if found, replace them

        IoStartModel ioStartModel = new IoStartModel();
        // false marks this model as an import, the opposite of sendNewUuidReq.
        ioStartModel.setExport(false);
        ioStartModel.setIoTextViewId(R.id.send_uuid_from_offline_label);
        // The listener is assigned to the field and to the model in one step, and each click
        // replaces the previous listener.
        ioStartModel.setPutTextListener(uuidPutTextListener = new IPutTextListener() {

            @Override
            public void putText(String s) {
                // The current user id is read when the text arrives, not when the button is
                // pressed.
                Optional<String> userIdOpt = new ChUser(FogAppAboutFragment.this.getContext()).read();
                // - if uuid from offline app does not metch curerent userId, do not store it
                // - if uuid is not found in DB - create new record
                // - if is found in DB - replace

                boolean uuidOk = !userIdOpt.isEmpty() && !StringUtils.isEmpty(s) && s.trim().equals(userIdOpt.get());
                // Accepts only when a user id exists, the text is non-empty and the trimmed text
                // equals that id. For example, " abc " with user id "abc" passes, but the
                // untrimmed " abc " is what gets stored below.
                if (uuidOk) {
                    Optional<FogSettingsPersistenceModel> offline_app_uuid_key = FogSettingsDbService.getInstance(FogAppAboutFragment.this.getContext())
                            .getByName("offline_app_uuid_key");
                    // Add-or-update on the same key: the first accepted uuid inserts the setting
                    // and later ones overwrite it; both branches build the same model.
                    if (offline_app_uuid_key.isEmpty()) {
                        FogSettingsPersistenceModel sett = new FogSettingsPersistenceModel("offline_app_uuid_key", s);
                        FogSettingsDbService.getInstance(FogAppAboutFragment.this.getContext()).addNewSetting(sett);
                    } else {
                        FogSettingsPersistenceModel sett = new FogSettingsPersistenceModel("offline_app_uuid_key", s);
                        FogSettingsDbService.getInstance(FogAppAboutFragment.this.getContext()).updateSetting(sett);
                    }
                } else {
                    // A missing user id, empty text or mismatch stores nothing and only shows the
                    // license dialog.
                    DialogUtils.createOkAlertDialog(FogAppAboutFragment.this.getContext(), getString(R.string.license),
                            getString(R.string.no_valid_offline_app_license))
                            .show();
                }
            }
        });

        String ioStartModelJson = null;
        Intent ioStart1Intent = new Intent(getContext(), IoStart1Activity.class);
        Bundle bundle = new Bundle();

        // A serialization failure is only logged, so the intent then starts without an
        // "IoStartModel" extra.
        try {
            ioStartModelJson = JsonUtils.serializeToJson(ioStartModel);
            bundle.putString("IoStartModel", ioStartModelJson);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "json serialize err.: " + e.getMessage());
        }

        ioStart1Intent.putExtras(bundle);

        // Request code 101 is passed along, but onActivityResult forwards every request code
        // without checking it.
        startActivityForResult(ioStart1Intent, 101);

    }

    /**
     * for export uuid to be send to offline app
     */
    private void sendNewUuidReq() {
        Log.i(TAG, "sendNewUuidReq entered");


        // get uuid from dbservice
        Optional<FogSettingsPersistenceModel> offline_app_uuid_key = FogSettingsDbService.getInstance(getContext())
                .getByName("offline_app_uuid_key");


        // An absent setting and a setting with an empty value are both treated as "no uuid yet".
        if (offline_app_uuid_key.isEmpty() || StringUtils.isEmpty(offline_app_uuid_key.get().getValue())) {
            // no uuid from offline read
            Log.i(TAG, "sendNewUuidReq no uuid given");
            DialogUtils.createOkAlertDialog(getContext(),
                    getString(R.string.no_offline_app_uuid), getString(R.string.you_must_get_your_uuid_for_offline_app_at_first))
                    .show();

            return;
        }

        IoStartModel ioStartModel = new IoStartModel();
        ioStartModel.setExport(true);
        // The stored uuid is the text handed to the export screen.
        ioStartModel.setText(offline_app_uuid_key.get().getValue());

        String ioStartModelJson = null;
        Intent ioStart1Intent = new Intent(getContext(), IoStart1Activity.class);
        Bundle bundle = new Bundle();

        try {
            ioStartModelJson = JsonUtils.serializeToJson(ioStartModel);
            bundle.putString("IoStartModel", ioStartModelJson);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "json serialize err.: " + e.getMessage());
        }

        ioStart1Intent.putExtras(bundle);

        // Started without a request code, so this fragment receives no result for the export.
        startActivity(ioStart1Intent);

    }

    /**
     * The io screens' result goes through {@link IonActivityResult#onIoActivityResult}.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult entered, requestCode: " + requestCode);
        // Passes the hosting activity along with the raw result, so IonActivityResult can decode
        // it.
        onIoActivityResult(requestCode, resultCode, data, getActivity());
    }

    /**
     * The uuid received from the offline app: no text view takes it (getTextView gives null), so
     * IonActivityResult hands it here, to the put-text listener.
     */
    @Override
    public void fromJsonString(String gainedText) {
        Log.i(TAG, "fromJsonString entered");
        // The listener exists only after a receive click in this fragment instance; text that
        // arrives before then is dropped.
        if (uuidPutTextListener != null) {
            uuidPutTextListener.putText(gainedText);
        }
    }

    @Override
    public TextView getTextView(int viewId) {
        // Returns null for every view id, so no text view takes the result.
        return null;
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public IoStartModel getIoStartModel() {
        return null;
    }

    /**
     * generate and - through call - send uuid to this user (if he is really user)
     */
    private void generateSendNewUuidReq() {
        Log.i(TAG, "generateSendNewUuidReq entered");

        // The object is created and discarded; constructing it is the whole action.
        new PostGeneratedUuid(getContext());
    }

}
