/*
 * Shows one user configuration record in an editable form and saves it through FogUserDbService.
 * onCreateView takes the record id from the OBJ_ID argument and loads the record into modelOpt
 * with readDetail before inflating the layout. It then fills the fields and wires the buttons. The
 * OK button merges a non-empty password into the JSON user parameters with setPsw, runs validate,
 * and then inserts or updates the record in save. The import and export buttons serialize the form
 * into an IoStartModel and start IoStart1Activity with request code 101; onActivityResult hands
 * the answer to onIoActivityResult, for which this fragment supplies IonActivityResult methods
 * such as getIoStartModel, fromJsonString and fromModel. The chosen queue name lives both in
 * queueNameSelected and in its TextView, and onSaveInstanceState carries it and some field texts
 * across re-creation.
 */
package sk.telnonix.fog.ui.fragments.userconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.codec.IValidate;
import sk.telnonix.fog.codec.impl.model.DefaultUserParamModel;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.adapters.ParamConfigAdapter;
import sk.telnonix.fog.ui.component.BottomMenuComponent;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.ui.decorator.ITextDecorator;
import sk.telnonix.fog.ui.decorator.impl.EditTextDecorator;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.StringWrapper;
import sk.telnonix.fog.utils.ValueUtils;
import sk.telnonix.fog.utils.events.EventBusFactorySingleton;
import sk.telnonix.fog.utils.events.MessageEvent;
import sk.telnonix.fog.utils.impl.HintMap;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.ViewUtils;

/**
 * Implements IonActivityResult typed to FogUserPersistenceModel, so fromModel and the JSON
 * callbacks below exchange this record type.
 */
public class UserConfigDetailFragment extends Fragment implements IonActivityResult<FogUserPersistenceModel> {
    /**
     * Bundle key under which onSaveInstanceState stores the user id text as a long; onCreateView
     * reads it back with getLong, which yields 0 when the key is missing.
     */
    public static final String USER_ID_KEY = "USER_ID_KEY";
    public static final int MIN_QUEUE_NAME_CHARS = 2;
    public static final String USER_ID_HANDLER_KEY = "USER_ID_HANDLER_KEY";
    public static final String USER_KIND_KEY = "USER_KIND_KEY";
    /**
     * Bundle key for the raw user-parameter JSON text saved in onSaveInstanceState.
     */
    public static final String USER_PARAMS_KEY = "USER_PARAMS_KEY";
    /**
     * Bundle key for queueNameSelected; the value is written only when the name is non-empty.
     */
    public static final String QUEUE_NAME_SELECTED_KEY = "queue_Name_Selected_KEY";
    /**
     * Key of the password entry in the user-parameter JSON as read by fromModel; setPsw and getPsw
     * look it up through DefaultUserParamModel.getPswKey() instead.
     */
    public static final String PSW_KEY = "psw";
    private static final String TAG = "UserConfigDetailtFragment";
    /**
     * Stays empty until readDetail finds the record for the OBJ_ID argument; onCreateView and
     * getPsw read it, so it reflects the stored record rather than the current form.
     */
    protected Optional<FogUserPersistenceModel> modelOpt = Optional.empty();
    protected EditText userConfigSearchDetailFragmentKind;
    protected EditText userConfigSearchDetailFragmentParam;
    protected EditText userConfigSearchDetailFragmentUserName;
    protected EditText userConfigSearchDetailFragmentUserParam;
    /**
     * Argument key holding the record id as a string; when it is absent the form starts empty and
     * OK inserts a new record.
     */
    public final static String OBJ_ID = "OBJ_ID";
    protected EditText pswEditTxt;
    private ImageView userConfigSearchDetailFragmentUserParamBtn;
    protected View rootView;
    final static int RESULT_OK = 0;
    /**
     * Selected queue name, kept apart from its TextView; it is set by the search dialog on
     * dismiss, by fromJsonString and fromModel, and from saved state, and it is what
     * onSaveInstanceState stores.
     */
    private String queueNameSelected;
    /**
     * Id string from the arguments; null means no record is read and the form is for a new user.
     */
    private String objIdString = null;
    private ImageView userConfigSearchDetailFragmentIoBtn;
    private ImageView userConfigSearchDetailFragmentIoAllBtn;
    private Button userConfigSearchDetailFragmentImportBtn;
    private Button userConfigSearchDetailFragmentExportBtn;
    private Button userConfigSearchDetailFragmentQueueNameSelectedEditBtn;
    private TextView userConfigSearchDetailFragmentQueueNameSelected;
    private Button userConfigSearchDetailOkBtn;
    private TextView userConfigSearchDetailFragmentUserId;
    private CheckBox pswEditChb;
    private BottomMenuComponent bottomMenuCmp;
    private ConstraintLayout topLayout;
    private ImageView userConfigSearchDetailFragmentUserParamIoBtn;
    /**
     * Replaced with a fresh model on every import or export click; getIoStartModel returns it, so
     * result handling sees the model of the latest click only.
     */
    protected IoStartModel userParamIoStartModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView entered, queueNameSelected before: " + this.queueNameSelected);
        // On re-creation the saved values are restored first. The view fields are still null on a
        // new instance, so these setText calls only reach views kept from an earlier onCreateView
        // of this same instance; fresh lookups further down replace them.
        if (savedInstanceState != null) {
            this.queueNameSelected = savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY);
            Log.i(TAG, "onCreateView entered, queueNameSelected from savedInstanceState: " + this.queueNameSelected);
            if (userConfigSearchDetailFragmentQueueNameSelected != null && StringUtils.isNoneEmpty(savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY))) {
                userConfigSearchDetailFragmentQueueNameSelected.setText(savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY));
            }
            if (userConfigSearchDetailFragmentUserId != null) {
                // A missing id reads as 0 here, since getLong falls back to 0.
                userConfigSearchDetailFragmentUserId.setText(String.valueOf(savedInstanceState.getLong(USER_ID_KEY)));
            }
            if (userConfigSearchDetailFragmentKind != null) {
                userConfigSearchDetailFragmentKind.setText(savedInstanceState.getString(USER_KIND_KEY));
            }
            if (userConfigSearchDetailFragmentUserParam != null) {
                userConfigSearchDetailFragmentUserParam.setText(savedInstanceState.getString(USER_PARAMS_KEY));
            }
        }
        Bundle bArgs = this.getArguments();
        if (bArgs != null) {
            this.objIdString = bArgs.getString(OBJ_ID);
        }
        Log.i(TAG, "onCreateView objId: " + objIdString);

        try {
            // readDetail runs before the layout is inflated, so modelOpt is ready when the fields
            // are filled below; with no id the form stays empty.
            if (objIdString != null) {
                this.readDetail(objIdString);
            }
            Log.d(TAG, "onCreateView loading form vars started");
            rootView = inflater.inflate(R.layout.fragment_user_config_detail, container, false);
            userConfigSearchDetailFragmentUserId = rootView.findViewById(R.id.user_config_search_detail_fragment_user_id);
            userConfigSearchDetailFragmentImportBtn = rootView.findViewById(R.id.user_config_search_detail_fragment_import_btn);
            // Import and export share one listener factory; the flag only decides setExport, and
            // both send the whole form including user parameters.
            userConfigSearchDetailFragmentImportBtn.setOnClickListener(createIoOnClickListener(false));
            userConfigSearchDetailFragmentExportBtn = rootView.findViewById(R.id.user_config_search_detail_fragment_export_btn);
            userConfigSearchDetailFragmentExportBtn.setOnClickListener(createIoOnClickListener(true));
            userConfigSearchDetailFragmentUserParamIoBtn = rootView.findViewById(R.id.user_config_search_detail_fragment_user_param_io_btn);
            if (userConfigSearchDetailFragmentUserParamIoBtn != null) {
                // This button exchanges only the user-parameter text, as a USER_PARAM object, not
                // the whole record.
                userConfigSearchDetailFragmentUserParamIoBtn.setOnClickListener(createIoOnClickListener());
            }
            // The id TextView gets the stored id here; save later reads this text to choose
            // between update and insert.
            if (this.modelOpt.isPresent() && userConfigSearchDetailFragmentUserId != null) {
                userConfigSearchDetailFragmentUserId.setText(String.valueOf(this.modelOpt.get().getId()));
            }
            userConfigSearchDetailFragmentQueueNameSelected = rootView.findViewById(R.id.user_config_search_detail_fragment_queue_name_selected);
            Log.d(TAG, "onCreateView entered, userConfigSearchDetailFragmentQueueNameSelected.getText: " + userConfigSearchDetailFragmentQueueNameSelected.getText());
            // Queue name source order: the stored record wins when it has a non-empty name, and
            // saved state is used only otherwise; queueNameSelected itself is left as it was.
            if (this.modelOpt.isPresent() && StringUtils.isNoneEmpty(this.modelOpt.get().getFogQueueName())) {
                userConfigSearchDetailFragmentQueueNameSelected.setText(this.modelOpt.get().getFogQueueName());
                Log.d(TAG, "onCreateView entered, userConfigSearchDetailFragmentQueueNameSelected.settext: " + this.modelOpt.get().getFogQueueName());
            } else if (userConfigSearchDetailFragmentQueueNameSelected != null && savedInstanceState != null && StringUtils.isNoneEmpty(savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY))) {
                userConfigSearchDetailFragmentQueueNameSelected.setText(savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY));
                Log.d(TAG, "onCreateView entered, userConfigSearchDetailFragmentQueueNameSelected.settext from savedInstanceState: " + savedInstanceState.getString(QUEUE_NAME_SELECTED_KEY));
            }
            userConfigSearchDetailFragmentUserName = rootView.findViewById(R.id.user_config_search_detail_fragment_user_name);
            if (this.modelOpt.isPresent()) {
                userConfigSearchDetailFragmentUserName.setText(this.modelOpt.get().getUserName());
            }
            userConfigSearchDetailFragmentQueueNameSelectedEditBtn = rootView.findViewById(R.id.user_config_search_detail_fragment_queue_name_selected_edit_btn);
            // Each click builds a new search dialog, which fills the queue-name TextView and
            // queueNameSelected.
            userConfigSearchDetailFragmentQueueNameSelectedEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createSearchCodecDialog().show();
                }
            });
            this.userConfigSearchDetailFragmentKind = rootView.findViewById(R.id.user_config_search_detail_fragment_kind);
            if (this.modelOpt.isPresent()) {
                userConfigSearchDetailFragmentKind.setText(this.modelOpt.get().getKind());
            }
            this.userConfigSearchDetailFragmentParam = rootView.findViewById(R.id.user_config_search_detail_fragment_param);
            this.pswEditTxt = rootView.findViewById(R.id.psw_edit_txt);
            this.userConfigSearchDetailFragmentUserParam = rootView.findViewById(R.id.user_config_search_detail_fragment_user_param);
            // The user-parameter text and the password field are filled only for a stored record;
            // setPswEditTxtInit takes the password out of the stored JSON.
            if (this.modelOpt.isPresent()) {
                if (this.userConfigSearchDetailFragmentUserParam != null) {
                    userConfigSearchDetailFragmentUserParam.setText(this.modelOpt.get().getUserParam());
                }
                setPswEditTxtInit();
                Log.d(TAG, "onCreateView userConfigSearchDetailFragmentUserParam set");
            }

            this.userConfigSearchDetailOkBtn = rootView.findViewById(R.id.user_config_search_detail_ok_btn);
            // OK runs setPsw, validate and save in that order, see okCreateOnClickListener.
            this.userConfigSearchDetailOkBtn.setOnClickListener(okCreateOnClickListener(rootView.getContext()));
            userConfigSearchDetailFragmentUserParamBtn = rootView.findViewById(R.id.user_config_search_detail_fragment_user_param_btn);
            if (userConfigSearchDetailFragmentUserParamBtn != null) {
                // Opens the parameter dialog over the user-parameter field, with
                // DefaultUserParamModel as defaults and validator.
                userConfigSearchDetailFragmentUserParamBtn.setOnClickListener(UserConfigDetailFragment.this.userParamCreateOnClickListener(rootView.getContext()));
            }
            Log.d(TAG, "onCreateView loading form vars finished");
        } catch (NoValidHslException e) {
            Log.e(TAG, "onCreateView password error: " + e.getMessage());
            DialogUtils.createNoValidHslDialog(getContext()).show();

        }
        topLayout = rootView.findViewById(R.id.top_layout);
        // The bottom menu is searched inside top_layout and may be missing, in which case no menu
        // handlers are set.
        bottomMenuCmp = ViewUtils.findBottomMenuComponent(topLayout);
        if (bottomMenuCmp != null) {
            initBottomMenuPref(bottomMenuCmp);
        }
        pswEditChb = rootView.findViewById(R.id.psw_edit_chb);
        if (pswEditChb != null) {
            // Without this checkbox the password field keeps the input type from the layout.
            pswEditChb.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button,
                                                     boolean checked) {
                            if (pswEditTxt != null) {
                                if (checked) {
                                    // Checked shows the password as plain text; unchecked goes
                                    // back to the masked text type; both need TYPE_CLASS_TEXT
                                    // combined with the variation.
                                    pswEditTxt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                } else {
                                    pswEditTxt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                                }
                            }
                        }
                    });
        }
        Log.i(TAG, "onCreateView, leaving");
        return rootView;
    }

    /**
     * Builds the listener for the whole-record import and export buttons. On click it creates a
     * fresh IoStartModel marked as USER and puts the JSON of createAllModel, all fields including
     * user parameters, into its text. It then serializes the IoStartModel itself to JSON under the
     * extra "IoStartModel" and starts IoStart1Activity for request code 101. If either
     * serialization fails, the error is logged and the activity is still started without that
     * extra.
     */
    private View.OnClickListener createIoOnClickListener(final boolean export) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "createIOOnClickListener.onClick entered");
                userParamIoStartModel = new IoStartModel();
                // Equivalent to setExport(export).
                if (export) {
                    userParamIoStartModel.setExport(true);
                } else {
                    userParamIoStartModel.setExport(false);
                }
                userParamIoStartModel.setObjectTypes(IimportExportBase.ObjectTypes.USER.toString());

                Intent i = new Intent(getContext(), IoStart1Activity.class);
                Bundle b = new Bundle();
                try {
                    String jsonS = JsonUtils.serializeToJson(createAllModel());
                    userParamIoStartModel.setText(jsonS);
                    jsonS = JsonUtils.serializeToJson(userParamIoStartModel);
                    Log.d(TAG, "createIOOnClickListener, jsonS serialized");
                    b.putString("IoStartModel", jsonS);
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "createIOOnClickListener.onClick.json serialize err.: " + e.getMessage());
                }
                i.putExtras(b);
                // Every import/export button here uses request code 101, and onActivityResult does
                // not branch on it itself.
                UserConfigDetailFragment.this.startActivityForResult(i, 101);
            }
        };
    }


    /**
     * Saves the selected queue name only when non-empty, the user id as a long only when its text
     * passes ValueUtils.isInteger, and the kind and user-parameter texts. The user name, the param
     * field and the password are not put into the bundle; onCreateView reads these keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Log.i(TAG, "onSaveInstanceState entered");
        super.onSaveInstanceState(bundle);
        if (StringUtils.isNoneEmpty(this.queueNameSelected)) {
            bundle.putString(QUEUE_NAME_SELECTED_KEY, this.queueNameSelected);
            // Also pushes the name into the TextView, keeping the view in step with
            // queueNameSelected.
            userConfigSearchDetailFragmentQueueNameSelected.setText(this.queueNameSelected);
            Log.d(TAG, "onSaveInstanceState, queueNameSelected: " + this.queueNameSelected);
        }

        if (userConfigSearchDetailFragmentUserId != null && userConfigSearchDetailFragmentUserId.getText() != null && ValueUtils.isInteger(userConfigSearchDetailFragmentUserId.getText().toString())) {
            bundle.putLong(USER_ID_KEY, Long.parseLong(userConfigSearchDetailFragmentUserId.getText().toString()));
        }
        if (userConfigSearchDetailFragmentKind != null && userConfigSearchDetailFragmentKind.getText() != null) {
            bundle.putString(USER_KIND_KEY, userConfigSearchDetailFragmentKind.getText().toString());
        }
        if (userConfigSearchDetailFragmentUserParam != null && userConfigSearchDetailFragmentUserParam.getText() != null) {
            bundle.putString(USER_PARAMS_KEY, userConfigSearchDetailFragmentUserParam.getText().toString());
        }

        Log.i(TAG, "onSaveInstanceState leaving");
    }

    /**
     * Wires the shared bottom menu. Settings posts a "menu_settings" MessageEvent for MainActivity
     * on the event bus and then navigates up to MainActivity, home only navigates up, and the
     * threads_Btn icon is marked active. A null component is ignored.
     */
    private void initBottomMenuPref(BottomMenuComponent bottomMenuCmp) {
        Log.i(TAG, "initBottomMenuPref entered");
        if (bottomMenuCmp == null) {
            return;
        }
        // Registers the settings button for a context menu, so a long press on it opens this
        // fragment's context menu.
        registerForContextMenu(bottomMenuCmp.getSettingBtn());
        bottomMenuCmp.setSettingBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusFactorySingleton.getInstance().getBus().post(new MessageEvent("menu_settings", MainActivity.class));
                Log.d(TAG, "initBottomMenuPref event posted");
                getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
            }
        });
        bottomMenuCmp.setHomeBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().navigateUpTo(new Intent(getActivity().getBaseContext(), MainActivity.class));
            }
        });

        bottomMenuCmp.setActive(ImageId.threads_Btn);
    }

    /**
     * Same flow as the export listener, with the export flag left at the IoStartModel default,
     * sending the JSON of createAllModel as a USER object.
     */
    protected View.OnClickListener createIoAllUserConfigSearchDetailOnClickListener() {
        Log.i(TAG, "createIoAllUserConfigSearchDetailOnClickListener, entered");
        return new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "createIoAllUserConfigSearchDetailOnClickListener,onClick, entered");
                userParamIoStartModel = new IoStartModel();
                userParamIoStartModel.setObjectTypes(IimportExportBase.ObjectTypes.USER.toString());
                Intent i = new Intent(getContext(), IoStart1Activity.class);
                Bundle b = new Bundle();
                try {
                    userParamIoStartModel.setText(JsonUtils.serializeToJson(createAllModel()));
                    b.putString("IoStartModel", JsonUtils.serializeToJson(userParamIoStartModel));
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "json serialize err.: " + e.getMessage());
                }
                i.putExtras(b);
                UserConfigDetailFragment.this.startActivityForResult(i, 101);
            }
        };
    }

    /**
     * Like the listener above, but the text comes from createJsonString, which uses createModel
     * and so leaves out the user parameters.
     */
    protected View.OnClickListener createIoUserConfigSearchDetailOnClickListener() {
        Log.i(TAG, "createIoUserConfigSearchDetailOnClickListener, entered");
        return new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "createIoUserConfigSearchDetailOnClickListener,onClick, entered");
                userParamIoStartModel = new IoStartModel();
                userParamIoStartModel.setObjectTypes(IimportExportBase.ObjectTypes.USER.toString());
                Intent i = new Intent(getContext(), IoStart1Activity.class);
                Bundle b = new Bundle();
                try {
                    userParamIoStartModel.setText(createJsonString());
                    b.putString("IoStartModel", JsonUtils.serializeToJson(userParamIoStartModel));
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "json serialize err.: " + e.getMessage());
                }
                i.putExtras(b);
                UserConfigDetailFragment.this.startActivityForResult(i, 101);
            }
        };
    }

    /**
     * Builds the listener for the user-parameter I/O button. It marks the IoStartModel as
     * USER_PARAM, hands it the user-parameter view through setIoTextView, and copies that view's
     * text as the payload instead of a serialized record. When onCreateView calls this factory the
     * field is not yet looked up, so the log shows null, but the click reads the field at click
     * time.
     */
    protected View.OnClickListener createIoOnClickListener() {
        Log.i(TAG, "createIoOnClickListener, entered, userConfigSearchDetailFragmentUserParam: " + userConfigSearchDetailFragmentUserParam);
        return new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "createIoOnClickListener,onClick, entered");
                userParamIoStartModel = new IoStartModel();
                userParamIoStartModel.setObjectTypes(IimportExportBase.ObjectTypes.USER_PARAM.toString());
                userParamIoStartModel.setIoTextView(userConfigSearchDetailFragmentUserParam);
                if (userConfigSearchDetailFragmentUserParam != null && userConfigSearchDetailFragmentUserParam.getText() != null) {
                    Log.d(TAG, "createIoOnClickListener,onClick, userConfigSearchDetailFragmentUserParam.text set");
                    userParamIoStartModel.setText(userConfigSearchDetailFragmentUserParam.getText().toString());
                }
                Intent i = new Intent(getContext(), IoStart1Activity.class);
                Bundle b = new Bundle();
                try {
                    b.putString("IoStartModel", JsonUtils.serializeToJson(userParamIoStartModel));
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "json serialize err.: " + e.getMessage());
                }
                i.putExtras(b);
                UserConfigDetailFragment.this.startActivityForResult(i, 101);
            }
        };
    }

    /**
     * Looks up a view in the inflated layout by id; rootView must already be set by onCreateView.
     */
    @Override
    public TextView getTextView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public IoStartModel getIoStartModel() {
        return this.userParamIoStartModel;
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    /**
     * Every result, whatever its request code, goes to onIoActivityResult together with the
     * hosting activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult, entered--");
        onIoActivityResult(requestCode, resultCode, data, this.getActivity());
        Log.d(TAG, "onActivityResult, finishing--");
    }

    /**
     * Copies every form field whose view exists, including user parameters, into a new record; the
     * id is never set, and a null view leaves that field at the record's default. createModel
     * below is the same without user parameters.
     */
    protected FogUserPersistenceModel createAllModel() {
        Log.i(TAG, "createModel entered");
        FogUserPersistenceModel completeModel = new FogUserPersistenceModel();
        if (userConfigSearchDetailFragmentQueueNameSelected != null && userConfigSearchDetailFragmentQueueNameSelected.getText() != null) {
            completeModel.setFogQueueName(userConfigSearchDetailFragmentQueueNameSelected.getText().toString());
        }
        if (userConfigSearchDetailFragmentUserName != null && userConfigSearchDetailFragmentUserName.getText() != null) {
            completeModel.setUserName(userConfigSearchDetailFragmentUserName.getText().toString());
        }
        if (userConfigSearchDetailFragmentKind != null && userConfigSearchDetailFragmentKind.getText() != null) {
            completeModel.setKind(userConfigSearchDetailFragmentKind.getText().toString());
        }
        if (userConfigSearchDetailFragmentParam != null && userConfigSearchDetailFragmentParam.getText() != null) {
            completeModel.setParam(userConfigSearchDetailFragmentParam.getText().toString());
        }
        if (userConfigSearchDetailFragmentUserParam != null && userConfigSearchDetailFragmentUserParam.getText() != null) {
            completeModel.setUserParam(userConfigSearchDetailFragmentUserParam.getText().toString());
        }
        Log.d(TAG, "createModel finishing, userName: " + completeModel.getUserName());
        return completeModel;
    }

    /**
     * Same as createAllModel except that the user-parameter text is not copied, so JSON built from
     * it carries no user parameters or password.
     */
    protected FogUserPersistenceModel createModel() {
        Log.i(TAG, "createModel entered");
        FogUserPersistenceModel model = new FogUserPersistenceModel();
        if (userConfigSearchDetailFragmentQueueNameSelected != null && userConfigSearchDetailFragmentQueueNameSelected.getText() != null) {
            model.setFogQueueName(userConfigSearchDetailFragmentQueueNameSelected.getText().toString());
        }
        if (userConfigSearchDetailFragmentUserName != null && userConfigSearchDetailFragmentUserName.getText() != null) {
            model.setUserName(userConfigSearchDetailFragmentUserName.getText().toString());
        }
        if (userConfigSearchDetailFragmentKind != null && userConfigSearchDetailFragmentKind.getText() != null) {
            model.setKind(userConfigSearchDetailFragmentKind.getText().toString());
        }
        if (userConfigSearchDetailFragmentParam != null && userConfigSearchDetailFragmentParam.getText() != null) {
            model.setParam(userConfigSearchDetailFragmentParam.getText().toString());
        }
        Log.d(TAG, "createModel finishing, model: " + model);
        return model;
    }

    /**
     * Serializes createModel, so the exported text has queue name, user name, kind and param but
     * no id and no user parameters.
     */
    @Override
    public String createJsonString() throws JsonProcessingException {
        Log.i(TAG, "createJsonString entered");
        String json = JsonUtils.serializeToJson(createModel());
        Log.i(TAG, "createJsonString finishing, json: " + json);
        return json;
    }

    /**
     * Deserializes a record and fills the form through fromModel. queueNameSelected changes only
     * for a non-empty queue name, so an import with an empty name keeps the current selection;
     * fromModel repeats the same rule on the UI thread. Example: a record with an empty queue name
     * and user name "bob" keeps the old queue and sets the user name to "bob".
     */
    @Override
    public void fromJsonString(String jsonText) throws JsonProcessingException {
        FogUserPersistenceModel model = JsonUtils.deserializeFromJson(jsonText, FogUserPersistenceModel.class);
        Log.i(TAG, "fromJsonString, userName: " + model.getUserName());
        if (StringUtils.isNoneEmpty(model.getFogQueueName())) {
            this.queueNameSelected = model.getFogQueueName();
            Log.d(TAG, "fromJsonString, queueNameSelected: " + this.queueNameSelected);
        }
        fromModel(model);
        Log.i(TAG, "fromJsonString leaving");
    }

    /**
     * Fills the form from the record on the UI thread via runOnUiThread, so it needs an attached
     * activity. Only the queue name is guarded against empty values; user name, kind, param and
     * user parameters are overwritten even with null.
     */
    @Override
    public void fromModel(FogUserPersistenceModel model) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "runOnUiThread entered");
                try {
                    if (StringUtils.isNoneEmpty(model.getFogQueueName())) {
                        queueNameSelected = model.getFogQueueName();
                    }
                    if (userConfigSearchDetailFragmentQueueNameSelected != null && StringUtils.isNoneEmpty(model.getFogQueueName())) {
                        userConfigSearchDetailFragmentQueueNameSelected.setText(model.getFogQueueName());
                        Log.d(TAG, "runOnUiThread userConfigSearchDetailFragmentQueueNameSelected. text: " + model.getFogQueueName());
                    }
                    if (userConfigSearchDetailFragmentUserName != null) {
                        userConfigSearchDetailFragmentUserName.setText(model.getUserName());
                    }
                    if (userConfigSearchDetailFragmentKind != null) {
                        userConfigSearchDetailFragmentKind.setText(model.getKind());
                    }
                    if (userConfigSearchDetailFragmentParam != null) {
                        userConfigSearchDetailFragmentParam.setText(model.getParam());
                    }

                    // The password field first gets the password of the stored record from
                    // modelOpt, then is overwritten below when the incoming user parameters hold a
                    // "psw" entry.
                    setPswEditTxtInit();
                    if (userConfigSearchDetailFragmentUserParam != null) {
                        userConfigSearchDetailFragmentUserParam.setText(model.getUserParam());
                        // The user-parameter text is shown before parsing, so bad JSON still
                        // appears in the field; an IOException from parsing only skips the
                        // password step.
                        Map<String, Object> uParams = JsonUtils.fromJson(model.getUserParam());
                        Log.d(TAG, "fromModel, uParams keys: " + (uParams != null ? uParams.keySet() : null));
                        if (uParams != null && uParams.containsKey(PSW_KEY) && pswEditTxt != null) {
                            // String.valueOf turns a numeric password value such as 1234 into
                            // "1234".
                            pswEditTxt.setText(String.valueOf(uParams.get(PSW_KEY)));
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "fromModel,err.: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Fills the password field from the stored record; getPsw returns null when there is no
     * record, no valid JSON or no password key.
     */
    private void setPswEditTxtInit() {
        if (pswEditTxt != null) {
            pswEditTxt.setText(getPsw());
        }
    }

    /**
     * Declares this fragment as handling USER objects for import and export.
     */
    @Override
    public IimportExportBase.ObjectTypes validFor() {
        return IimportExportBase.ObjectTypes.USER;
    }

    /**
     * Loads the record into modelOpt. obj may be a Long or anything whose toString parses as a
     * long, so "42" and 42L both read record 42.
     */
    protected void readDetail(Object obj) throws NoValidHslException {
        try {
            Log.d(TAG, "readDetail, entered, objId: " + obj);
            FogUserDbService.getInstance(getContext());
            long objId;
            if (obj instanceof Long) {
                objId = (long) obj;
            } else {
                objId = Long.parseLong(obj.toString());
            }
            Log.d(TAG, "readDetail, id: " + objId);
            this.modelOpt = FogUserDbService.getInstance(getContext()).getById(objId);
            Log.d(TAG, "readDetail, modelOpt present: " + modelOpt.isPresent());
        } catch (RuntimeException e) {
            Log.e(TAG, "readDetail, error: " + e.getMessage());
        }
    }

    /**
     * Opens the parameter dialog for the user-parameter EditText wrapped in EditTextDecorator; a
     * new DefaultUserParamModel acts both as the default field set and as the IValidate used on
     * OK.
     */
    private View.OnClickListener userParamCreateOnClickListener(Context ctx) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                DefaultUserParamModel cnfModel = new DefaultUserParamModel();
                String defaltText = "";
                if (userConfigSearchDetailFragmentUserParam.getText() != null) {
                    defaltText = userConfigSearchDetailFragmentUserParam.getText().toString();
                }
                // The dialog reads and writes the field through the decorator, so the field text
                // changes only when OK passes validation or when the field held no valid JSON.
                Dialog dialog = UserConfigDetailFragment.paramConfigDialogBuilder(ctx, new EditTextDecorator(
                                userConfigSearchDetailFragmentUserParam)
                        , cnfModel, cnfModel);
                dialog.show();
            }
        };
    }

    /**
     * The dialog writes the chosen name into the queue-name TextView; the current
     * queueNameSelected is passed wrapped as the starting value and read back when the dialog
     * closes.
     */
    public Dialog createSearchCodecDialog() {
        // The wrapper carries the current selection into the dialog and receives the new one.
        StringWrapper queueNameSelectedWrapper = new StringWrapper(this.queueNameSelected);
        Dialog dialog = new SearchCodecDialogBuilder().build(getActivity(), userConfigSearchDetailFragmentQueueNameSelected,
                queueNameSelectedWrapper);
        // A dismiss listener also fires after cancel, so queueNameSelected is set from the wrapper
        // however the dialog closes.
        dialog.setOnDismissListener(d -> this.queueNameSelected = queueNameSelectedWrapper.getText());
        return dialog;
    }

    /**
     * Puts the password into the user-parameter JSON held by the field. It starts from the parsed
     * field text when that is valid JSON, otherwise from the fields of a new
     * DefaultUserParamModel, replaces the psw entry and writes the whole map back as JSON.
     * Example: field {"psw":"a","x":1} and password "b" give a JSON map with psw "b" and x 1.
     */
    protected void setPsw(String password) throws Exception {
        Log.d(TAG, "setPsw, entered");
        HintMap hintMap = new HintMap();
        Map<String, String> currentMap = new TreeMap<>();
        if (userConfigSearchDetailFragmentUserParam.getText() != null && JsonUtils.isValidJson(userConfigSearchDetailFragmentUserParam.getText().toString())) {
            hintMap.fromMap(JsonUtils.fromJson(userConfigSearchDetailFragmentUserParam.getText().toString()));
        } else {
            hintMap.fromMap(ValueUtils.toMap(new DefaultUserParamModel()));
        }
        Log.d(TAG, "setPsw, hintMap keys: " + hintMap.keySet());
        if (hintMap.containsKey(DefaultUserParamModel.getPswKey())) {
            hintMap.put(DefaultUserParamModel.getPswKey(), password);
        } else {
            // Valid JSON without a psw key, such as {"x":1}, is rejected instead of gaining the
            // key; okCreateOnClickListener shows this message as a form error.
            throw new Exception("map does not contains 'psw' field (key)");
        }
        String txt = JsonUtils.fromMapToJson(hintMap);
        Log.d(TAG, "setPsw, set to: userConfigSearchDetailFragmentUserParam");
        userConfigSearchDetailFragmentUserParam.setText(txt);
    }

    /**
     * Reads the password from the stored record's user parameters, not from the form. Returns null
     * when there is no record, the JSON is invalid or it has no psw key; a JSON null value comes
     * back as the string "null" through String.valueOf.
     */
    protected String getPsw() {
        try {
            if (modelOpt != null && modelOpt.isPresent() && JsonUtils.isValidJson(modelOpt.get().getUserParam())) {

                Map<String, Object> currentMap = JsonUtils.fromJson(modelOpt.get().getUserParam());
                if (currentMap.containsKey(DefaultUserParamModel.getPswKey())) {
                    return String.valueOf(currentMap.get(DefaultUserParamModel.getPswKey()));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "getPsw: bad json in textViewDecorator: " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds the dialog for editing the JSON parameters held by textViewDecorator;
     * when that text is not valid JSON, the fields of defaultModel are used as defaults.
     */
    public static Dialog paramConfigDialogBuilder(final Context ctx, final ITextDecorator textViewDecorator, final Object defaultModel, IValidate validate) {
        // The adapter gets this map and OK serializes paramMap, which is the same object, so
        // whatever the adapter leaves in the map is what gets written back.
        HintMap hintMap = new HintMap();
        final Map paramMap = hintMap;
        // Invalid or empty text is replaced right away by the defaults from defaultModel, even if the
        // dialog is later cancelled.
        if (JsonUtils.isValidJson(textViewDecorator.getText())) {
            try {
                hintMap.fromMap(JsonUtils.fromJson(textViewDecorator.getText()));
            } catch (IOException e) {
                // A parse failure leaves the map empty and the field text unchanged.
                Log.e(TAG, "paramConfigDialogBuilder: bad json in textViewDecorator: " + e.getMessage());
            }
        } else {
            Map<String, Object> m = ValueUtils.toMap(defaultModel);
            hintMap.fromMap(m);
            try {
                String s = JsonUtils.fromMapToJson(m);
                textViewDecorator.setText(s);
            } catch (IOException e) {
                Log.e(TAG, "bad json in from default object: " + e.getMessage());
            }
        }
        Log.d(TAG, "hintMap keys: " + hintMap.keySet());
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.param_config);
        Window window = dialog.getWindow();
        // The window takes the full screen width and only the height its content needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key cancels the dialog like the cancel button, leaving the field text as it is.
        dialog.setCancelable(true);

        ListView listView = dialog.findViewById(R.id.param_config_row_list);
        ParamConfigAdapter adapter = new ParamConfigAdapter(ctx, hintMap);
        listView.setAdapter(adapter);

        ImageButton cancel = dialog.findViewById(R.id.param_config_row_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.param_config_row_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView statusView = dialog.findViewById(R.id.param_config_row_status);
                // The status line is cleared and hidden on each OK, so only the latest error
                // shows.
                statusView.setText("");
                statusView.setVisibility(View.INVISIBLE);
                try {
                    // Validation runs on the edited paramMap, which is what OK writes back.
                    Map<String, Object> tMap = paramMap;
                    final Optional<String> validateOpt;
                    // A null validator skips validation; a non-empty result keeps the dialog open
                    // and shows the parameter_error text, a colon and the message.
                    if (validate != null && (validateOpt = validate.validate(tMap)).isPresent()) {
                        statusView.setText(dialog.getContext().getText(R.string.parameter_error) + ": " + validateOpt.get());
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        // Only here, after validation, does the edited map reach the field as
                        // JSON, and the dialog closes.
                        String s = JsonUtils.fromMapToJson(paramMap);
                        textViewDecorator.setText(s);
                        dialog.dismiss();
                    }
                } catch (IOException e) {
                    // A serialization failure is shown in the same status line and also keeps the
                    // dialog open.
                    statusView.setText(dialog.getContext().getText(R.string.parameter_error)
                            + ": " + e.getMessage());
                    statusView.setVisibility(View.VISIBLE);
                }
            }
        });

        return dialog;
    }

    /**
     * Builds the OK handler. A non-empty password is first merged into the user parameters with
     * setPsw; if that throws, its message is the error and validate is skipped, otherwise validate
     * supplies the error. Any error is shown in an alert and nothing is saved; with none, save
     * runs and its exception appears as a short toast.
     */
    private View.OnClickListener okCreateOnClickListener(final Context ctx) {
        return new View.OnClickListener() {
            public void onClick(View v) {

                String message = null;
                if (pswEditTxt != null && StringUtils.isNoneEmpty(pswEditTxt.getText())) {
                    try {
                        Log.d(TAG, "save: pred savePsw");
                        setPsw(pswEditTxt.getText().toString());
                    } catch (Exception e) {
                        message = e.getMessage();
                    }
                }
                Optional<String> errors = Optional.empty();
                if (message != null) {
                    errors = Optional.of(message);
                } else {
                    errors = validate();
                }

                if (errors.isPresent()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                    // The alert can only be closed with its buttons; the second setNegativeButton
                    // call replaces the first, and both buttons simply close it.
                    alertDialogBuilder.setCancelable(false)
                            .setTitle(ctx.getString(R.string.errors_on_form))
                            .setMessage(errors.get())
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {

                    try {
                        // save runs only after the password merge and all validate checks reported
                        // no error.
                        save();
                    } catch (Exception e) {
                        Log.e(TAG, "save, error: " + e.getMessage());
                        Toast.makeText(ctx, ctx.getString(R.string.errors_on_form)
                                + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Builds a new record from the form and inserts or updates it. The id TextView decides: empty
     * or non-numeric text leaves id null and inserts through addNewUser, while a number updates
     * through updateUser. Empty kind and user-parameter texts are stored as "".
     */
    private void save() throws Exception {
        Log.i(TAG, "save, entered");
        Long id = null;
        if (StringUtils.isNoneEmpty(userConfigSearchDetailFragmentUserId.getText())) {
            String s = userConfigSearchDetailFragmentUserId.getText().toString();
            try {
                // Example: "7" updates record 7, while "abc" is logged and treated as a new
                // record.
                id = Long.parseLong(s);
            } catch (NumberFormatException e) {
                Log.d(TAG, "save, id: " + e);
            }
        }
        // These two views are read without null checks; validate has already required both texts
        // to be non-empty.
        String persistenceName = userConfigSearchDetailFragmentUserName.getText().toString();
        String queueName = userConfigSearchDetailFragmentQueueNameSelected.getText().toString();
        String kind = "";
        if (StringUtils.isNoneEmpty(userConfigSearchDetailFragmentKind.getText())) {
            kind = userConfigSearchDetailFragmentKind.getText().toString();
        }

        String param = "";

        if (StringUtils.isNoneEmpty(userConfigSearchDetailFragmentUserParam.getText())) {
            param = userConfigSearchDetailFragmentUserParam.getText().toString();
        }

        FogUserPersistenceModel model = new FogUserPersistenceModel();
        if (id != null) {
            model.setId(id);
        }
        model.setUserParam(param);
        model.setKind(kind);
        model.setUserName(persistenceName);
        model.setFogQueueName(queueName);
        if (id == null) {
            long i = FogUserDbService.getInstance(getContext()).addNewUser(model);
            // addNewUser's result above 0 counts as success and is taken as the new id; a result
            // of 12 makes the id field show "12".
            if (i > 0) {
                // Keeps the new id, so a next OK updates this user instead of inserting it again.
                userConfigSearchDetailFragmentUserId.setText(String.valueOf(i));
                Toast.makeText(getContext(), getContext().getString(R.string.save_form_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.save_form_not_successful), Toast.LENGTH_SHORT).show();
            }

        } else {
            int size = FogUserDbService.getInstance(getContext()).updateUser(model);
            // A result of 0 from updateUser is reported as not saved.
            if (size > 0) {
                Toast.makeText(getContext(), getContext().getString(R.string.save_form_successful), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.save_form_not_successful), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the form in order and returns the message of the first failure, or empty when all
     * pass. The checks are: user name present, user name at least
     * UserConfigListFragment.getUserSearchFilterMinChars() long, no other record with the same
     * name ignoring case, and queue name chosen. After those, the password is merged into the user
     * parameters, which must then be empty or valid JSON.
     */
    private Optional<String> validate() {
        Optional<String> result = Optional.empty();
        try {
            if (userConfigSearchDetailFragmentUserName.getText() == null) {
                return Optional.of(rootView.getContext().getString(R.string.missing_user_name));
            }
            String persistenceName = userConfigSearchDetailFragmentUserName.getText().toString();
            if (StringUtils.isEmpty(persistenceName)) {
                return Optional.of(rootView.getContext().getString(R.string.missing_user_name));
            }

            // A non-numeric id stays null, so every same-name record then counts as a duplicate.
            Long id = null;
            if (userConfigSearchDetailFragmentUserId.getText() != null && StringUtils.isNoneEmpty(userConfigSearchDetailFragmentUserId.getText())) {
                String s = userConfigSearchDetailFragmentUserId.getText().toString();
                try {
                    id = Long.parseLong(s);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "validate, id: " + e);
                }
            }

            // The minimum length is appended to the message; with a minimum of 3, "ab" yields the
            // too_short_user_name text followed by 3.
            if (StringUtils.isNoneEmpty(persistenceName) && persistenceName.length() < UserConfigListFragment.getUserSearchFilterMinChars()) {
                return Optional.of(rootView.getContext().getString(R.string.too_short_user_name)
                        + UserConfigListFragment.getUserSearchFilterMinChars());
            }

            if (StringUtils.isNoneEmpty(persistenceName)) {
                // findLikeByUserName may return near matches; the loop rejects only exact matches
                // ignoring case and skips the record being edited. Example: when editing id 5, a
                // stored record 5 "Bob" is ignored, while a stored record 9 "BOB" gives
                // such_user_name_exists.
                List<FogUserPersistenceModel> persistenceProfileList = FogUserDbService.getInstance(rootView.getContext()).findLikeByUserName(persistenceName);
                for (FogUserPersistenceModel bo : persistenceProfileList
                ) {
                // check only if name is not the name of the current object
                if (persistenceName.equalsIgnoreCase(bo.getUserName()) &&
                                (id == null || id.longValue() != bo.getId()
                        )) {
                    return Optional.of(rootView.getContext().getString(R.string.such_user_name_exists));
                }
            }
            }
            {
                // An empty queue-name TextView fails, regardless of queueNameSelected.
                if (StringUtils.isEmpty(userConfigSearchDetailFragmentQueueNameSelected.getText())) {
                    return Optional.of(rootView.getContext().getString(R.string.cipher_queue_name_not_selected));
                }
            }


            // setPsw rewrites the user-parameter text before the JSON check below, so that check
            // sees the text that save will store; a setPsw failure becomes a NoValidHslException.
            if (pswEditTxt != null && StringUtils.isNoneEmpty(pswEditTxt.getText())) {
                try {
                    setPsw(pswEditTxt.getText().toString());
                } catch (Exception e) {
                    throw new NoValidHslException("setPsw error: " + e.getMessage(), e);
                }
            }

            // Empty user parameters pass; non-empty text must be valid JSON.
            if (StringUtils.isNoneEmpty(userConfigSearchDetailFragmentUserParam.getText()) && !JsonUtils.isValidJson(userConfigSearchDetailFragmentUserParam.getText().toString())) {
                return Optional.of(rootView.getContext().getString(R.string.invalid_user_parameters));
            }

        } catch (NoValidHslException e) {
            // When setPsw fails above, a dialog is shown and the method returns the empty result,
            // so the JSON check is not reached.
            Log.e(TAG, "validate paswsord error: " + e.getMessage());
            DialogUtils.createNoValidHslDialog(getContext()).show();
        }
        return result;
    }

}
