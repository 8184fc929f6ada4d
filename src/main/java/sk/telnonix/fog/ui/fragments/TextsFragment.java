/*
 * Shows two text fields: the user fills the upper one, picks a contact through a search activity,
 * and one action button encodes or decodes the upper text with that contact's id through a codec
 * service, writing the result into the lower field, which stays dimmed and read-only until opened.
 * Either field can be saved as a message record for the chosen contact, handed to
 * IoStart1Activity, or copied and pasted through a dialog that buffers the replaced text per field
 * for a later back step. The chosen contact, field texts, mode flags, source direction and the
 * lower field's open state go into the instance-state bundle, and a shared cache map can also
 * refill the fields. onCreate restores non-view state, onCreateView inflates the binding and runs
 * init to look up views and attach listeners, and onCreateView and onResume then push restored or
 * cached text into the fields. Every click handler reads the fragment's fields at click time, so
 * they see whatever contact and mode are current.
 */
package sk.telnonix.fog.ui.fragments;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNoneEmpty;
import static org.apache.commons.lang3.StringUtils.isNotEmpty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.databinding.FragmentTextsBinding;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.FogTextModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.io.ui.IMsgSrcListener;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.model.CoDecServiceModel;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.service.CoDecServiceFactory;
import sk.telnonix.fog.service.ICoDecService;
import sk.telnonix.fog.ui.IcoToast;
import sk.telnonix.fog.ui.activity.UserSearchOnlyActivity;
import sk.telnonix.fog.ui.activity.texts.FogAppAboutActivity;
import sk.telnonix.fog.ui.activity.texts.PdfReaderActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgHeaderRecordsActivity;
import sk.telnonix.fog.ui.activity.usermsg.UserMsgListActivity;
import sk.telnonix.fog.ui.component.BottomMenuComponent;
import sk.telnonix.fog.ui.component.ImageId;
import sk.telnonix.fog.ui.services.ContentBufferService;
import sk.telnonix.fog.utils.CacheMapUtilsSingleton;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.ui.DialogUtils;
import sk.telnonix.fog.utils.ui.FogClipboardManager;
import sk.telnonix.fog.utils.ui.ViewUtils;

/**
 * Hosting code and helpers can push a chosen contact through selectFogUser and a source direction
 * through putSource, and can reach this screen's views through getTextView, getRootView and
 * getIoStartModel.
 */
public class TextsFragment extends Fragment implements ISelectedFogUserListener, IonActivityResult<FogTextModel>, IMsgSrcListener {


    /**
     * Keys into the map held by CacheMapUtilsSingleton; onCreateView reads the lower key and
     * onResume reads both. They are public, so code outside this class can reach the same entries.
     */
    private static final String TAG = "TextsFragment";
    public static final String UPPER_EDIT_TEXT = "UPPER_EDIT_TEXT";
    public static final String DOWN_EDIT_TEXT = "DOWN_EDIT_TEXT";

    /**
     * Keys for the instance-state bundle: onSaveInstanceState writes each of them and onCreate
     * reads each back, and onCreateView reads the two text keys a second time.
     */
    private static final String CHOOSEN_FOG_USER_MODEL_SAVE_FRG = "choosenFogUserModel_SAVE_FRG";
    private static final String DECRYPTING_STARTED_SAVE_FRG = "decryptingStarted_SAVE_FRG";
    private static final String ENCRYPT_CHOOSEN_SAVE_FRG = "encrypt_choosen_save_frg";
    private static final String EDIT_TEXTS_DOWN_STATE_SAVE_FRG = "edit_texts_down_state_save_frg";
    private static final String DIRECTION_SAVE_FRG = "direction_save_frg";
    private static final String editText_textsUp_Plain_SAVE_FRG = "editText_textsUp_Plain_SAVE_FRG";
    private static final String editText_textsDown_SAVE_FRG = "editText_textsDown_SAVE_FRG";

    private FragmentTextsBinding binding;
    /**
     * Contact that every encode, decode, save and message-thread action works against. It is null
     * until a contact is chosen, and each of those actions stops with a toast or a log entry while
     * it is null.
     */
    private FogUserPersistenceModel choosenFogUserModel;
    private TextView encrDecrBtn;
    private TextView editTextTextsEncryptTxtBtn;
    private TextView editTextTextsDecryptTxtBtn;

    private TextView selectedUserSearch;
    private EditText editTextsUpper;
    private EditText editTextsDown;
    private ImageView btnToUserMsgThread;


    /**
     * Set to true only after a successful decode has written the lower field, and reset to false
     * by putSource; it is saved and restored with the other flags.
     */
    protected boolean decryptingStarted = false;
    /**
     * True makes the action button encode and false makes it decode. It starts false, so a fresh
     * screen decodes until the encrypt button is pressed.
     */
    protected boolean encryptChoosen = false;
    /**
     * Origin of the upper text. Saving a message tags it with the from_encrypted string when this
     * is fromEncrypted and with an empty string otherwise; undef only lasts until init replaces
     * it.
     */
    protected EDirection direction = EDirection.undef;
    /**
     * Text waiting to be shown in the upper and lower fields, taken from the bundle or the cache.
     * onResume lets the cache fill a field only while its string here is still null.
     */
    private String editText_texts_Up;
    private String editText_textsDownS;
    private ImageView editTextTextsUpperCopyPasteBtn;
    private ImageView editTextsUpperIoBtn;
    private ImageView editTextsDownIoBtn;
    private ImageView editTextTextsUpperSaveBtn;
    private ImageView editTextTextsDownSaveBtn;
    private TextView textsFogAppTxt;

    /**
     * True while the lower field is opened: editable, shown in full colour, with its IO and
     * copy-paste buttons visible and the bottom menu hidden. The view/hide button flips it.
     */
    protected boolean editTextsDownState = false;
    private TextView editTextsDownViewBtnw;
    private ViewGroup.MarginLayoutParams editTextsDownViewBtnwMargin;
    private BottomMenuComponent bottomMenuCmp;
    private TextView howTo;
    private ImageView editTextTextsCopyPasteDownBtn;
    /**
     * Rebuilt by each IO button click with the target view id and that field's current text, and
     * returned by getIoStartModel. It is null until the first IO click.
     */
    protected IoStartModel textIoStartModel;

    public TextsFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so the contact, texts, flags and direction restored here are
     * already set when init and the field-filling code read them. A key missing from the bundle
     * leaves that field at its declared default.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreate entered, savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                String choosenFogUserModelJson = savedInstanceState.getString(CHOOSEN_FOG_USER_MODEL_SAVE_FRG);
                // The JSON comes from onSaveInstanceState. A JsonProcessingException jumps
                // straight to the catch and skips every restore step after this one, so the texts,
                // flags and direction keep their defaults.
                if (isNoneEmpty(choosenFogUserModelJson)) {
                    this.choosenFogUserModel = JsonUtils.deserializeFromJson(choosenFogUserModelJson, FogUserPersistenceModel.class);
                    Log.d(TAG, "onCreate choosenFogUserModel: " + this.choosenFogUserModel);
                }
                if (savedInstanceState.containsKey(editText_textsUp_Plain_SAVE_FRG)) {
                    this.editText_texts_Up = savedInstanceState.getString(editText_textsUp_Plain_SAVE_FRG);
                }

                if (savedInstanceState.containsKey(editText_textsDown_SAVE_FRG)) {
                    this.editText_textsDownS = savedInstanceState.getString(editText_textsDown_SAVE_FRG);
                }

                if (savedInstanceState.containsKey(DECRYPTING_STARTED_SAVE_FRG)) {
                    this.decryptingStarted = savedInstanceState.getBoolean(DECRYPTING_STARTED_SAVE_FRG);
                }

                if (savedInstanceState.containsKey(ENCRYPT_CHOOSEN_SAVE_FRG)) {
                    this.encryptChoosen = savedInstanceState.getBoolean(ENCRYPT_CHOOSEN_SAVE_FRG);
                }

                if (savedInstanceState.containsKey(EDIT_TEXTS_DOWN_STATE_SAVE_FRG)) {
                    this.editTextsDownState = savedInstanceState.getBoolean(EDIT_TEXTS_DOWN_STATE_SAVE_FRG);
                }

                // A missing key yields null, which isEmpty treats as empty, so direction becomes
                // undef and init later replaces it with fromEncrypted. valueOf throws
                // IllegalArgumentException for a string that names no constant, and the JSON catch
                // below does not handle that exception.
                String direction = savedInstanceState.getString(DIRECTION_SAVE_FRG);
                if (isEmpty(direction)) {
                    this.direction = EDirection.undef;
                } else {
                    this.direction = EDirection.valueOf(direction);
                }

            } catch (JsonProcessingException e) {
                Log.e(TAG, "onCreate, JsonProcessingErr.: " + e.getMessage());
            }
        }
        Log.d(TAG, "onCreate leaving");
    }


    /**
     * Inflates the layout, wires every view through init, then picks text for each field: the
     * bundle is used when one exists, and the cache only when there is none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView entered, savedInstanceState: " + savedInstanceState);
        // Inflate the layout for this fragment
        binding = FragmentTextsBinding.inflate(inflater, container, false);
        // init must come after inflate, because it finds every view through binding.getRoot().
        init();
        final String cachedUpText = null;
        if (isNoneEmpty(cachedUpText) && savedInstanceState != null) {
            savedInstanceState.putString(editText_textsUp_Plain_SAVE_FRG, cachedUpText);
            Log.d(TAG, "onCreateView entered, savedInstanceState, cachedUpTextView: " + cachedUpText);
        }
        // A value in the cache map must be a String or this cast throws ClassCastException. When a
        // bundle exists, non-empty cached lower text overwrites the lower text saved in it. For
        // example, a saved "abc" plus a cached "xyz" makes the lower field show "xyz".
        String cachedDownText = (String) CacheMapUtilsSingleton.getInstance().getCacheMap().get(DOWN_EDIT_TEXT);
        if (isNoneEmpty(cachedDownText) && savedInstanceState != null) {
            savedInstanceState.putString(editText_textsDown_SAVE_FRG, cachedDownText);
            Log.d(TAG, "onCreateView entered, savedInstanceState, cachedDownTextView: " + cachedDownText);
        }
        Log.d(TAG, "onCreateView cachedUpTextView: " + cachedUpText + ", cachedDownTextView: " + cachedDownText);

        if (savedInstanceState != null && isNoneEmpty(savedInstanceState.getString(editText_textsUp_Plain_SAVE_FRG))) {
            this.editText_texts_Up = savedInstanceState.getString(editText_textsUp_Plain_SAVE_FRG);
        } else if (isNoneEmpty(cachedUpText) && savedInstanceState == null) {
            this.editText_texts_Up = null;
            Log.d(TAG, "onCreateView cachedUpTextView, removed: " + UPPER_EDIT_TEXT);
        }


        // Without a bundle but with cached lower text "xyz", the else branch copies "xyz". With a
        // bundle whose lower text is missing and no cached text, the value restored in onCreate
        // stays as it was.
        if (savedInstanceState != null && isNoneEmpty(savedInstanceState.getString(editText_textsDown_SAVE_FRG))) {
            this.editText_textsDownS = savedInstanceState.getString(editText_textsDown_SAVE_FRG);
        } else if (isNoneEmpty(cachedDownText) && savedInstanceState == null) {
            this.editText_textsDownS = cachedDownText;
            Log.d(TAG, "onCreateView cachedDownTextView, removed: " + DOWN_EDIT_TEXT);
        }

        // init has already assigned selectedUserSearch, so a contact restored in onCreate is shown
        // at once. This path shows only the user name, while selectFogUser and onActivityResult
        // show name/kind.
        if (this.selectedUserSearch != null && this.choosenFogUserModel != null) {
            this.selectedUserSearch.setText(this.choosenFogUserModel.getUserName());
            Log.d(TAG, "onCreate choosenFogUserModel: " + this.choosenFogUserModel + " was set on ui thread");
        }
        // Only non-empty text is pushed, so an empty saved value leaves the field as the layout
        // created it. setText here also fires the upper field's TextWatcher, which activates its
        // save button.
        if (isNoneEmpty(this.editText_texts_Up) && this.editTextsUpper != null) {
            this.editTextsUpper.setText(this.editText_texts_Up);
        }

        if (isNoneEmpty(this.editText_textsDownS) && this.editTextsDown != null) {
            this.editTextsDown.setText(this.editText_textsDownS);
        }
        // a lower field restored as opened is shown opened
        if (this.editTextsDownState) {
            switchEditTextsDownState(this.editTextsDownState);
        }


        Log.d(TAG, "onCreateView finishing");
        return this.binding.getRoot();
    }

    /**
     * Lets the cache fill a field only while nothing has been restored for it. The check looks at
     * the backing string, not at what the field shows, and after the first fill the string is
     * non-null, so later resumes leave that field alone.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        final String cachedUpText = (String) CacheMapUtilsSingleton.getInstance().getCacheMap().get(UPPER_EDIT_TEXT);
        Log.d(TAG, "onResume, cachedUpTextView: " + cachedUpText);
        // Example: no bundle and cached upper text "hello" with editText_texts_Up null: the string
        // becomes "hello" and the field shows it. On the next resume the string is no longer null,
        // so the field is not reset.
        if (isNoneEmpty(cachedUpText) && this.editText_texts_Up == null) {
            this.editText_texts_Up = cachedUpText;
            Log.d(TAG, "onResume entered, savedInstanceState, cachedUpTextView: " + cachedUpText);
            // The field shows the cached text, also when it is empty.
            if (this.editTextsUpper != null) {
                this.editTextsUpper.setText(this.editText_texts_Up);
            }
        }
        String cachedDownText = (String) CacheMapUtilsSingleton.getInstance().getCacheMap().get(DOWN_EDIT_TEXT);
        Log.d(TAG, "onResume, cachedDownTextView: " + cachedDownText);
        if (isNoneEmpty(cachedDownText) && this.editText_textsDownS == null) {
            this.editText_textsDownS = cachedDownText;
            Log.d(TAG, "onResume entered, savedInstanceState, cachedDownTextView: " + cachedDownText);
            if (this.editTextsDown != null && isNoneEmpty(this.editTextsDown.getText())) {
                this.editTextsDown.setText(this.editText_textsDownS);
            }
        }


    }

    /**
     * Looks up each view through the binding root and attaches its listener. The anonymous
     * listeners read fragment fields such as choosenFogUserModel and encryptChoosen only when
     * clicked, so changes made later are seen. It also sets the default direction and the initial
     * mode buttons.
     */
    private void init() {
        btnToUserMsgThread = (ImageView) binding.getRoot().findViewById(R.id.btn_to_user_msg_thread);
        btnToUserMsgThread.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "btn_to_user_msg_thread entered");
                        // Opening the message thread needs a chosen contact, whose id goes to
                        // UserMsgHeaderRecordsActivity as the long extra "USR_ID". Without a
                        // contact the click is only logged.
                        if (choosenFogUserModel != null) {
                            final Bundle bundle = new Bundle();
                            bundle.putLong("USR_ID", choosenFogUserModel.getId());
                            final Intent intent = new Intent(getActivity(), UserMsgHeaderRecordsActivity.class);
                            intent.putExtras(bundle);
                            Log.d(TAG, "btn_to_user_msg_thread, UserMsgRecordsActivity, bundle: " + bundle);
                            startActivity(intent);
                        } else {
                            Log.e(TAG, "btn_to_user_msg_thread error: user no selected!");
                        }
                    }
                }
        );
        encrDecrBtn = (TextView) binding.getRoot().findViewById(R.id.encr_decr_btn);
        encrDecrBtn.setOnClickListener(createEncr_decr_btnOnClickListener());

        selectedUserSearch = (TextView) binding.getRoot().findViewById(R.id.selected_user_search);
        selectedUserSearch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the user label and the middle image open the contact search; see
                        // goToUserSearchOnlyActivity for when it actually starts.
                        goToUserSearchOnlyActivity(getActivity().findViewById(R.id.io_fragment_container_view));
                    }
                }
        );
        View middleContainerView = binding.getRoot().findViewById(R.id.middle_image_place);
        middleContainerView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToUserSearchOnlyActivity(getActivity().findViewById(R.id.io_fragment_container_view));
                    }
                }
        );


        editTextsUpper = (EditText) binding.getRoot().findViewById(R.id.editText_texts_Upper);
        // Keeps long-press text selection working in the upper field.
        editTextsUpper.setTextIsSelectable(true);

        editTextsUpper.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "editTextsPlain, beforeTextChanged, entered");

            }

            @Override
            public void onTextChanged(CharSequence editable, int start, int before, int count) {
                Log.d(TAG, "editTextsPlain, onTextChanged, entered");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the upper field, typed or set in code, marks its save button
                // activated to show unsaved text. A successful save clears that state.
                Log.d(TAG, "editTextsPlain, afterTextChanged, entered");
                visibleEditText_texts_Plain_save_btn_layout(true);
            }
        });


        editTextsDown = (EditText) binding.getRoot().findViewById(R.id.edit_texts_down);
        // The lower field starts non-focusable so it cannot be edited until
        // switchEditTextsDownState(true) opens it.
        editTextsDown.setFocusable(false);


        this.editTextsUpperIoBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_Upper_io_btn);
        // Both IO buttons start IoStart1Activity with request code 101 and differ only in the
        // target view id placed in textIoStartModel.
        this.editTextsUpperIoBtn.setOnClickListener(createUpperTextIoEditOnClickListener());
        this.editTextsDownIoBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_down_io_btn);
        this.editTextsDownIoBtn.setOnClickListener(createEncodedTextEditOnClickListener());

        this.editTextTextsUpperSaveBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_Upper_save_btn);
        // One listener factory serves both save buttons. Each listener reads the field it was
        // built with when clicked, so the upper button saves the upper text and the lower button
        // saves the lower text.
        this.editTextTextsUpperSaveBtn.setOnClickListener(createOnClickEditText_texts_Plain_save_btn(editTextsUpper));
        this.editTextTextsDownSaveBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_down_save_btn);
        this.editTextTextsDownSaveBtn.setOnClickListener(createOnClickEditText_texts_Plain_save_btn(editTextsDown));

        editTextsDownViewBtnw = (TextView) binding.getRoot().findViewById(R.id.edit_texts_down_view_btnw);
        editTextsDownViewBtnwMargin = ViewUtils.getMargins(getActivity(), editTextsDownViewBtnw);
        editTextsDownViewBtnw.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is flipped first and then applied, so each click alternates
                        // between opened and closed.
                        editTextsDownState = !editTextsDownState;
                        Log.d(TAG, "editTextsDownViewBtnw.click, editTextsDownState: " + editTextsDownState);
                        switchEditTextsDownState(editTextsDownState);
                    }
                }
        );
        this.editTextTextsCopyPasteDownBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_copypaste_down_btn);
        this.editTextTextsCopyPasteDownBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCopyPasteDialog(editTextsDown);
                    }
                }
        );
        this.editTextTextsUpperCopyPasteBtn = (ImageView) binding.getRoot().findViewById(R.id.editText_texts_Upper_copypaste_btn);
        this.editTextTextsUpperCopyPasteBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCopyPasteDialog(editTextsUpper);
                    }
                }
        );
        //default e.g. software start; a direction restored in onCreate (rotation) is kept
        if (direction == EDirection.undef) {
            // putSource also clears decryptingStarted. A direction restored in onCreate is not
            // undef, so it is kept.
            putSource(EDirection.fromEncrypted);
        }
        this.editTextTextsEncryptTxtBtn = (TextView) binding.getRoot().findViewById(R.id.editText_texts_encrypt_txt_btn);
        this.editTextTextsEncryptTxtBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "editTextTextsEncryptTxtBtn clicked");
                        // Switches to encode mode and marks the upper text as plain. putSource
                        // touches no views, so calling it before or after the button refresh gives
                        // the same result.
                        encryptChoosen = true;
                        putSource(EDirection.fromPlain);
                        updateEncryptChoosenButtons();
                    }
                }
        );
        this.editTextTextsDecryptTxtBtn = (TextView) binding.getRoot().findViewById(R.id.editText_texts_decrypt_txt_btn);
        this.editTextTextsDecryptTxtBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "editTextTextsDecryptTxtBtn clicked");
                        // Switches to decode mode and marks the upper text as encoded, which tags
                        // later saves with the from_encrypted string.
                        encryptChoosen = false;
                        updateEncryptChoosenButtons();
                        putSource(EDirection.fromEncrypted);
                    }
                }
        );
        // Brings the mode buttons and the action label in line with an encryptChoosen restored
        // from the bundle.
        updateEncryptChoosenButtons();

        // The layout may have no bottom menu. The only result then is a log entry, and
        // switchEditTextsDownState checks for null before touching it.
        this.bottomMenuCmp = ViewUtils.findBottomMenuComponent((ConstraintLayout) binding.getRoot().findViewById(R.id.text_fragment));
        if (this.bottomMenuCmp != null) {
            initBottomMenuCmp(this.bottomMenuCmp);
        } else {
            Log.e(TAG, "init, initBottomMenuCmp not found");
        }
        this.howTo = (TextView) binding.getRoot().findViewById(R.id.texts_how_to_txt);
        this.howTo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PdfReaderActivity.class);
                        startActivity(intent);
                    }
                }
        );


        this.textsFogAppTxt = (TextView) binding.getRoot().findViewById(R.id.texts_fog_app_txt);
        this.textsFogAppTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), FogAppAboutActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * registerForContextMenu on the settings button lets the openContextMenu call in its click
     * listener show this fragment's context menu. The threads button opens UserMsgListActivity,
     * and the home icon is shown as active.
     */
    private void initBottomMenuCmp(final BottomMenuComponent bottomMenuCmp) {
        registerForContextMenu(bottomMenuCmp.getSettingBtn());
        bottomMenuCmp.setSettingBtnOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().openContextMenu(view);
                    }
                }
        );


        bottomMenuCmp.setThreadsBtnOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(getActivity(), UserMsgListActivity.class);
                        startActivity(intent);
                    }
                }
        );
        bottomMenuCmp.setActive(ImageId.home_Btn);
    }

    /**
     * Click listener enc-decr button
     */
    private View.OnClickListener createEncr_decr_btnOnClickListener() {
        // The returned listener reads encryptChoosen at click time, so the encrypt and decrypt
        // buttons can change the mode after the listener exists.
        Log.i(TAG, "createEncr_decr_btnOnClickListener enterted");
        return
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i(TAG, "createEncr_decr_btnOnClickListener.onClick enterted, encryptChoosen: " + encryptChoosen);
                        if (encryptChoosen) {
                            encrypt();
                            Log.d(TAG, "createEncr_decr_btnOnClickListener encrypt-ed");

                        } else {
                            decrypt();
                            Log.d(TAG, "createEncr_decr_btnOnClickListener decrypt-ed");

                        }

                    }
                };

    }


    @Override
    public void putSource(EDirection direction) {
        this.direction = direction;
        this.decryptingStarted = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves what the fields show now, not the backing strings. Empty fields are left out, so a
        // restore keeps the defaults; flags and direction are always written.
        Log.i(TAG, "onSaveInstanceState entered");
        super.onSaveInstanceState(outState);
        try {
            if (this.choosenFogUserModel != null) {
                // Serialization runs first. If it throws, the catch skips every put below, and the
                // texts, flags and direction are not saved.
                final String choosenFogUserModelJson = JsonUtils.serializeToJson(this.choosenFogUserModel);
                outState.putString(CHOOSEN_FOG_USER_MODEL_SAVE_FRG, choosenFogUserModelJson);
            }

            if (this.editTextsUpper != null && isNoneEmpty(this.editTextsUpper.getText())) {
                outState.putString(editText_textsUp_Plain_SAVE_FRG, this.editTextsUpper.getText().toString());
            }
            if (this.editTextsDown != null && isNoneEmpty(this.editTextsDown.getText())) {
                outState.putString(editText_textsDown_SAVE_FRG, this.editTextsDown.getText().toString());
            }

            outState.putBoolean(DECRYPTING_STARTED_SAVE_FRG, this.decryptingStarted);
            outState.putBoolean(ENCRYPT_CHOOSEN_SAVE_FRG, this.encryptChoosen);
            outState.putBoolean(EDIT_TEXTS_DOWN_STATE_SAVE_FRG, this.editTextsDownState);
            // Written with toString and read back with EDirection.valueOf in onCreate.
            outState.putString(DIRECTION_SAVE_FRG, this.direction.toString());

        } catch (JsonProcessingException e) {
            Log.e(TAG, "onSaveInstanceState, JsonProcessingErr.: " + e.getMessage());
        }
        Log.d(TAG, "onSaveInstanceState leaving");
    }

    /**
     * Switches the lower field between its opened and closed looks. runOnUiThread runs the block
     * at once when already on the UI thread and posts it otherwise. getActivity must be non-null,
     * so the fragment has to be attached.
     */
    private void switchEditTextsDownState(boolean editTextsDownState) {
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (editTextsDownState) {
                            Log.d(TAG, "switchEditTextsDownState opened");
                            // Both flags are set so that a touch can focus the field for editing.
                            // The closing branch needs only setFocusable(false), because on
                            // Android that call also clears focusable-in-touch-mode.
                            editTextsDown.setFocusableInTouchMode(true);
                            editTextsDown.setFocusable(true);
                            editTextsDownViewBtnw.setVisibility(View.VISIBLE);
                            editTextsDownViewBtnw.setText(R.string.hide);
                            // An opened field puts the view/hide button at zero margins, while a
                            // closed one pushes it down by the view_btn_top_btn integer resource.
                            ViewUtils.setMargins(getActivity(), editTextsDownViewBtnw, 0, 0, 0, 0);
                            editTextsDownViewBtnw.setTextColor(Color.parseColor("#000000"));
                            editTextsDown.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.corner_radius));
                            editTextsDown.setTextColor(Color.parseColor("#FFFFFF"));
                            editTextsDownIoBtn.setVisibility(View.VISIBLE);
                            editTextTextsCopyPasteDownBtn.setVisibility(View.VISIBLE);
                            if (bottomMenuCmp != null) {
                                bottomMenuCmp.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Log.d(TAG, "switchEditTextsDownState closed");
                            editTextsDown.setFocusable(false);
                            editTextsDownViewBtnw.setVisibility(View.VISIBLE);
                            editTextsDownViewBtnw.setText(R.string.view);
                            // In #1AFFFFFF the alpha is 0x1A, which is 26 of 255 or about 10%, so
                            // the closed field's text is a faint white.
                            editTextsDown.setTextColor(Color.parseColor("#1AFFFFFF"));
                            editTextsDownViewBtnw.setTextColor(Color.parseColor("#FFFFFF"));
                            ViewUtils.setMargins(getActivity(), editTextsDownViewBtnw, 0, getActivity().getResources().getInteger(R.integer.view_btn_top_btn), 0, 0);
                            editTextsDown.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.corner_radius_gradient));
                            editTextsDownIoBtn.setVisibility(View.INVISIBLE);
                            editTextTextsCopyPasteDownBtn.setVisibility(View.INVISIBLE);
                            if (bottomMenuCmp != null) {
                                bottomMenuCmp.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
        );

    }

    /**
     * Hides the soft keyboard for the window holding the given field. The context must supply the
     * input method service.
     */
    public static void dismissKeyboard(EditText docEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(docEditText.getWindowToken(), 0);
    }


    /**
     * Disables the button for the current mode and enables the other one, and sets the action
     * button's label to match. The lower save button is hidden while encoding and shown while
     * decoding.
     */
    private void updateEncryptChoosenButtons() {
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (encryptChoosen) {
                            encrDecrBtn.setText(R.string.encrypt);
                            editTextTextsDecryptTxtBtn.setVisibility(View.VISIBLE);
                            editTextTextsDecryptTxtBtn.setEnabled(true);
                            editTextTextsEncryptTxtBtn.setVisibility(View.VISIBLE);
                            editTextTextsEncryptTxtBtn.setEnabled(false);
                            editTextTextsDownSaveBtn.setVisibility(View.INVISIBLE);
                        } else {
                            encrDecrBtn.setText(R.string.decrypt);
                            editTextTextsDecryptTxtBtn.setVisibility(View.VISIBLE);
                            editTextTextsDecryptTxtBtn.setEnabled(false);
                            editTextTextsEncryptTxtBtn.setVisibility(View.VISIBLE);
                            editTextTextsEncryptTxtBtn.setEnabled(true);
                            editTextTextsDownSaveBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

    }

    /**
     * create on click listener for Plain save button.
     */
    private View.OnClickListener createOnClickEditText_texts_Plain_save_btn(final TextView textView) {
        // Checks run in order: an empty field shows a toast, then a missing contact shows a toast,
        // then hasTextChanged decides between saving at once and asking first.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "createOnClickEditText_texts_Plain_save_btn, entered");
                // A null getText is treated as empty text, which the check below rejects.
                String text = "";
                if (textView.getText() != null) {
                    text = textView.getText().toString();
                }
                if (isEmpty(text)) {
                    Log.i(TAG, "createOnClickEditText_texts_Plain_save_btn text is empty");
                    Toast.makeText(getActivity(), getActivity().getText(R.string.plain_text_is_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (choosenFogUserModel == null) {
                    Log.i(TAG, "createOnClickEditText_texts_Plain_save_btn no choosenFogUserModel selected");
                    Toast.makeText(getActivity(), getActivity().getText(R.string.select_user_for_your_job_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Log.d(TAG, "createOnClickEditText_texts_Plain_save_btn, direction: " + direction + ", isEncoded: " + direction.equals(EDirection.fromEncrypted));
                    // hasTextChanged compares the field of this listener; if nothing changed,
                    // the user is asked before a duplicate is saved.
                    if (hasTextChanged(textView)) {
                        try {
                            // The message date comes from parseDate, which returns the current
                            // time unless a subclass overrides it. Direction fromEncrypted tags
                            // the record with the from_encrypted string, and any other direction
                            // tags it with an empty string.
                            final Long dateOfCreation = parseDate(text);
                            FogUserMsgDbService.getInstance(getActivity()).addNewUserMsg(new FogUserMsgPersistenceModel(choosenFogUserModel.getId(),
                                    text,
                                    dateOfCreation,
                                    direction.equals(EDirection.fromEncrypted) ? (String) getActivity().getText(R.string.from_encrypted) : StringUtils.EMPTY
                            ));
                            // Clears the activated look of the upper save button; only the upper
                            // button changes, whichever field was saved.
                            visibleEditText_texts_Plain_save_btn_layout(false);
                            Toast.makeText(getActivity(), getActivity().getText(R.string.text_was_saved), Toast.LENGTH_SHORT).show();
                        } catch (NoValidHslException e) {
                            Log.e(TAG, "createOnClickEditText_texts_Plain_save_btn paswsord error: " + e.getMessage());
                            final AlertDialog dialog = DialogUtils.createNoValidHslDialog(getContext());
                            dialog.show();
                        }

                        // Returning here skips the confirmation branch.
                        return;
                    } else {
                        Log.i(TAG, "createOnClickEditText_texts_Plain_save_btn no choosenFogUserModel text nt chenged");
                        // text is reassigned above, so it is not effectively final and the
                        // dialog's inner class cannot capture it; this final copy is captured
                        // instead.
                        final String text2 = text;
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getActivity().getText(R.string.text_was_not_changed_save_it))
                                .setPositiveButton(getActivity().getText(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            // Repeats the same save as the changed-text branch
                                            // once the user confirms. A NoValidHslException here
                                            // is caught inside the dialog callback, because the
                                            // outer try has already ended.
                                            final Long dateOfCreation = parseDate(text2);
                                            FogUserMsgDbService.getInstance(getActivity()).addNewUserMsg(new FogUserMsgPersistenceModel(choosenFogUserModel.getId(),
                                                    text2,
                                                    dateOfCreation,
                                                    direction.equals(EDirection.fromEncrypted) ? (String) getActivity().getText(R.string.from_encrypted) : StringUtils.EMPTY
                                            ));
                                            visibleEditText_texts_Plain_save_btn_layout(false);
                                            Toast.makeText(getActivity(), getActivity().getText(R.string.text_was_saved), Toast.LENGTH_SHORT).show();
                                        } catch (NoValidHslException e) {
                                            Log.e(TAG, "createOnClickEditText_texts_Plain_save_btn pawwsord error: " + e.getMessage());
                                            final AlertDialog dialog2 = DialogUtils.createNoValidHslDialog(getContext());
                                            dialog2.show();
                                        }
                                    }
                                })
                                .setNegativeButton(getActivity().getText(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } catch (NoValidHslException e) {
                    Log.e(TAG, "createOnClickEditText_texts_Plain_save_btn pawwsord error: " + e.getMessage());
                    final AlertDialog dialog = DialogUtils.createNoValidHslDialog(getContext());
                    dialog.show();
                }

            }
        };
    }

    /**
     * Returns true if the field's text differs from the last saved message of the chosen user.
     */
    protected boolean hasTextChanged(final TextView textView) throws NoValidHslException {
        // Returns false for empty text or a missing contact, and true when there is no earlier
        // record.
        String text = "";
        if (textView.getText() != null) {
            text = textView.getText().toString();
        }
        if (isEmpty(text)) {
            Log.i(TAG, "hasTextChanged, editTextsPlain.text is empty");
            return false;
        }
        if (choosenFogUserModel == null) {
            Log.i(TAG, "hasTextChanged no choosenFogUserModel selected");
            return false;
        }


        // Asks the database for the chosen contact's last stored message.
        final Optional<FogUserMsgPersistenceModel> lastRecord = FogUserMsgDbService
                .getInstance(getActivity())
                .getLastRecord(choosenFogUserModel.getId());

        // Both texts are trimmed before comparing. For example, field "hi " against stored "hi"
        // counts as unchanged, so the save listener asks before saving a duplicate.
        if (lastRecord.isPresent() && text.trim().equals(lastRecord.get().getMsg().trim())) {
            return false;
        }
        return true;

    }

    /**
     * parse date, for override
     */
    protected Long parseDate(String text) {
        // The default ignores the text and returns the current time in epoch milliseconds; a
        // subclass can derive the date from the text.
        return new Date().getTime();
    }

    /**
     * Sets the activated state of the upper save button on the UI thread, so its drawable can show
     * whether there is unsaved text.
     */
    protected void visibleEditText_texts_Plain_save_btn_layout(final boolean activated) {
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        editTextTextsUpperSaveBtn.setActivated(activated);
                    }
                }
        );

    }


    /**
     * Encrypt procedure.
     */
    protected void encrypt() {
        // Needs a chosen contact and non-empty upper text, and each missing part stops with an
        // IcoToast. The text goes to the codec as UTF-8 bytes with the charset name, and the
        // result is written into the lower field.
        Log.d(TAG, "encrypt,onclick entered");
        if (choosenFogUserModel == null) {
            IcoToast.makeText(getActivity(), (getActivity().getText(R.string.select_user_for_your_job_first).toString()), null).show();
            return;
        }
        String text = "";
        if (this.editTextsUpper != null) {
            text = this.editTextsUpper.getText().toString();
        }

        if (isEmpty(text)) {
            IcoToast.makeText(getActivity(), (getActivity().getText(R.string.there_is_no_text_to_encrypt).toString()), null).show();
            return;
        }


        // Each click asks the factory for a new codec service bound to the current activity.
        final ICoDecService coDecService = new CoDecServiceFactory().create(getActivity());
        try {

            CoDecServiceModel coDecServiceModel = coDecService.encode(
                    choosenFogUserModel.getId(),
                    text.getBytes(UTF_8),
                    UTF_8.toString());
            // A non-null result is validated first, and its error text is shown instead of any
            // output. A null result ends the method with no message.
            if (coDecServiceModel != null) {
                final Optional<String> errorMessage = coDecServiceModel.validate(getActivity());
                if (errorMessage.isPresent()) {
                    IcoToast.makeText(getActivity(), (getActivity().getText(R.string.error) + ": " + errorMessage.get()), null).show();
                    return;
                } else {
                    getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "encrypt, encoding entered.");
                                    try {
                                        // The output bytes are decoded with the charset name
                                        // stored in the result. An unknown charset name raises
                                        // UnsupportedEncodingException, which is only logged, so
                                        // the lower field keeps its old text.
                                        editTextsDown.setText(new String(coDecServiceModel.getData(), coDecServiceModel.getCharset()));
                                        Toast.makeText(getActivity(), (getActivity().getText(R.string.text_was_encrypted)), Toast.LENGTH_SHORT).show();

                                    } catch (UnsupportedEncodingException e) {
                                        Log.e(TAG, "encrypt, encoding err.: " + e.getMessage());
                                    }
                                }
                            }
                    );
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception from the codec or the validation ends here. A null message becomes an
            // empty string, so the toast still shows the error and the cipher/password hint.
            String exceptionMessage = StringUtils.EMPTY;
            if (e.getMessage() != null) {
                exceptionMessage = e.getMessage();
            }
            IcoToast.makeText(
                    getActivity(),
                    ((getActivity().getText(R.string.error)) + " - "
                            + (getActivity().getText(R.string.check_if_cipher_is_correct_or_password_is_correct))
                            + ":" + exceptionMessage),
                    null
            ).show();
            return;
        }

    }

    /**
     * Decrypt procedure.
     */
    protected void decrypt() {
        // Mirrors encrypt but decodes. The input is again the upper field, and the output again
        // goes to the lower field.
        Log.d(TAG, "decrypt,onclick entered");
        if (choosenFogUserModel == null) {
            IcoToast.makeText(getActivity(), (getActivity().getText(R.string.select_user_for_your_job_first).toString()), null).show();
            return;
        }
        String textToDecrypt = "";
        if (this.editTextsUpper.getText() != null) {
            textToDecrypt = this.editTextsUpper.getText().toString();
        }
        Log.d(TAG, "decrypt,textToDecrypt: " + textToDecrypt);
        if (isEmpty(textToDecrypt)) {
            IcoToast.makeText(getActivity(), (getActivity().getText(R.string.there_is_no_text_to_decrypt).toString()
            ), null).show();
            return;
        }

        final ICoDecService coDecService = new CoDecServiceFactory().create(getActivity());
        try {
            Log.d(TAG, "decrypt coDecService: " + coDecService);
            // The upper text is passed as UTF-8 bytes along with the contact id and the charset
            // name.
            CoDecServiceModel coDecServiceModel = coDecService.decode(choosenFogUserModel.getId(), textToDecrypt.getBytes(UTF_8), UTF_8.toString());
            if (coDecServiceModel != null) {
                final Optional<String> errorMessage = coDecServiceModel.validate(getActivity());

                if (errorMessage.isPresent()) {
                    IcoToast.makeText(getActivity(), (getActivity().getText(R.string.error) + ": " + errorMessage.get()), null).show();
                    return;
                } else {
                    getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d(TAG, "decrypt,ui, coDecServiceModel: " + coDecServiceModel);
                                        // Set inside the UI runnable, so it becomes true only once
                                        // a validated result is about to be shown.
                                        decryptingStarted = true;

                                        editTextsDown.setText(new String(coDecServiceModel.getData(), coDecServiceModel.getCharset()));
                                        Toast.makeText(getActivity(), (getActivity().getText(R.string.text_was_decrypted)), Toast.LENGTH_SHORT).show();

                                    } catch (UnsupportedEncodingException e) {
                                        Log.e(TAG, "decrypt, encoding err.: " + e.getMessage());
                                    }

                                }
                            }
                    );
                    return;
                }

            }
        } catch (Exception e) {
            String exceptionMessage = StringUtils.EMPTY;
            if (e.getMessage() != null) {
                exceptionMessage = e.getMessage();
            }
            IcoToast.makeText(
                    getActivity(),
                    ((getActivity().getText(R.string.error)) + " - "
                            + (getActivity().getText(R.string.check_if_cipher_is_correct_or_password_is_correct))
                            + ":" + exceptionMessage),
                    null
            ).show();
            return;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated entered");
        super.onViewCreated(view, savedInstanceState);
        // A local lookup of the same upper field that init stored. The scrolling movement method
        // lets long text scroll inside the field.
        EditText editTextsUpper = (EditText) binding.getRoot().findViewById(R.id.editText_texts_Upper);
        editTextsUpper.setMovementMethod(new ScrollingMovementMethod());
        Log.d(TAG, "onViewCreated finishing");
    }


    /**
     * Looks up a view by id under this fragment's root and returns null when none matches. binding
     * is only set between onCreateView and onDestroyView.
     */
    @Override
    public TextView getTextView(int id) {
        return (TextView) binding.getRoot().findViewById(id);
    }

    @Override
    public IoStartModel getIoStartModel() {
        // Returns the model built by the last IO button click, or null before any click.
        return this.textIoStartModel;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void selectFogUser(final FogUserPersistenceModel fogUserModel) {
        // The contact is stored even when null, but the label is updated only for a non-null
        // contact, and it shows name/kind.
        this.choosenFogUserModel = fogUserModel;
        if (this.selectedUserSearch != null && fogUserModel != null) {
            getActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "selectFogUser, entered");
                            selectedUserSearch.setText(fogUserModel.getUserName() + "/" + fogUserModel.getKind());
                            Log.d(TAG, "selectFogUser, selectedUserSearch.setText");
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is destroyed; methods that go through binding need a new
        // onCreateView before they work again.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged, hidden: " + hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult entered, requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
        try {
            // Request code 204 matches the one used by goToUserSearchOnlyActivity. The chosen
            // contact comes back as JSON under "SEARCH_USER_ID_REQ_CODE_DATA_KEY"; any other
            // result, including request 101 from the IO buttons, goes to onIoActivityResult.
            if (requestCode == 204 && resultCode == UserSearchFragment.SEARCH_USER_RESULT_CODE) {
                Log.d(TAG, "onActivityResult entered, in SEARCH_USER_REQ_CODE");
                Bundle extras = data.getExtras();
                FogUserPersistenceModel fogUserModel = JsonUtils.deserializeFromJson(
                        extras.getString("SEARCH_USER_ID_REQ_CODE_DATA_KEY"),
                        FogUserPersistenceModel.class);
                choosenFogUserModel = fogUserModel;
                Log.d(TAG, "onActivityResult, selectedUserSearch.setText entered, userName: " + fogUserModel.getUserName());
                getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onActivityResult.run, selectedUserSearch.setText entered, userName: " + fogUserModel.getUserName());
                                selectedUserSearch.setText(fogUserModel.getUserName() + "/" + fogUserModel.getKind());
                                // The message-thread button is shown once a contact has been
                                // picked through the search.
                                btnToUserMsgThread.setVisibility(View.VISIBLE);
                                Log.d(TAG, "onActivityResult.run, selectedUserSearch.setText leaving");
                            }
                        }
                );
            } else {
                Log.d(TAG, "onActivityResult entered, onIoActivityResult");
                onIoActivityResult(requestCode, resultCode, data, getActivity());
            }
        } catch (JsonProcessingException e) {
            // A bad JSON payload only logs, and the previous contact stays selected.
            Log.e(TAG, "onActivityResult, json err.: " + e.getMessage());
        }
    }


    protected void goToUserSearchOnlyActivity(final View view) {
        // The search starts only when the passed view is null. Both callers pass the activity's
        // io_fragment_container_view lookup, so the search opens only in an activity without that
        // container.
        if (view == null) {
            startActivityForResult(
                    new Intent(binding.getRoot().getContext(), UserSearchOnlyActivity.class),
                    204
            );


        }
    }

    /**
     * show Copy Paste Dialog
     */
    protected void showCopyPasteDialog(final TextView component) {
        // Builds a copy/paste/back dialog for the given field. Texts replaced by paste are
        // buffered in ContentBufferService under the field's view id as a string, so each field
        // has its own buffer.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CopyPasteAlertDialogStyle);
        dialogBuilder.setView(R.layout.copy_paste_layout);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        final AlertDialog dialog = dialogBuilder.create();
        // The window background is made transparent so the copy_paste_layout's own background
        // shows; the window exists once create has run.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // getButton returns a button only after show, which is why the padding is applied here and
        // not on the builder.
        Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            Log.d(TAG, "showCopyPasteDialog, negative button padding");
            button.setPaddingRelative(5, 5, 5, 5);
        }
        // Both flags are read once when the dialog opens. Text copied to the clipboard while the
        // dialog is open does not reveal the paste row.
        boolean hasBack = ContentBufferService.getInstance().getContentsCount(String.valueOf(component.getId())) > 0;
        boolean clipboardHasText = isNotEmpty(FogClipboardManager.readFromClipboard(getContext()));
        // findViewById on the dialog finds these views only after show, once the custom layout has
        // been installed.
        final View pasteBtn = dialog.findViewById(R.id.editText_texts_Plain_paste_btn);
        final View clipboardLayout = dialog.findViewById(R.id.editText_texts_Plain_paste_layout);
        final View backBtn = dialog.findViewById(R.id.editText_texts_Plain_back_btn);
        final View backLayout = dialog.findViewById(R.id.editText_texts_Plain_back_layout);
        final View copyBtn = dialog.findViewById(R.id.editText_texts_Plain_copy_btn);
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE hides the paste and back rows but keeps their space, so the
                        // layout does not shift.
                        if (clipboardHasText) {
                            clipboardLayout.setVisibility(View.VISIBLE);
                        } else {
                            clipboardLayout.setVisibility(View.INVISIBLE);
                        }
                        if (hasBack) {
                            backLayout.setVisibility(View.VISIBLE);
                        } else {
                            backLayout.setVisibility(View.INVISIBLE);

                        }
                    }
                }
        );
        pasteBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String textFromClipboard = FogClipboardManager.readFromClipboard(getContext());
                        if (isNoneEmpty(textFromClipboard)) {
                            // Before pasting, the field's current non-empty text is buffered under
                            // the field's id so the back button can bring it back. An empty field
                            // buffers nothing.
                            String text = component != null && component.getText() != null && isNoneEmpty(component.getText().toString()) ? component.getText().toString() : StringUtils.EMPTY;
                            if (isNoneEmpty(text)) {
                                ContentBufferService.getInstance().putAsFirst(
                                        String.valueOf(component.getId()),
                                        text
                                );
                            }
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "pasteBtn onclick entered");
                                            component.setText(textFromClipboard);
                                        }
                                    }
                            );

                        }
                        // Closes the dialog in every case, including when the clipboard turns out
                        // to be empty.
                        dialog.dismiss();

                    }
                }
        );
        copyBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies only non-empty text, so copying an empty field leaves the
                        // clipboard unchanged.
                        String textFromUI = component != null && component.getText() != null && isNoneEmpty(component.getText().toString()) ? component.getText().toString() : StringUtils.EMPTY;
                        if (isNoneEmpty(textFromUI)) {
                            FogClipboardManager.copyToClipboard(getContext(), textFromUI);
                        }
                        dialog.dismiss();
                    }
                }
        );
        backBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The restore and the deleteContents call both use the field's id as key,
                        // the same key that paste stores under and that the count uses when the
                        // dialog opens.
                        final String textFromClipboard = ContentBufferService.getInstance().getFirstContent(String.valueOf(component.getId()));
                        if (isNoneEmpty(textFromClipboard)) {
                            getActivity().runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "backBtn onclick entered");

                                            component.setText(textFromClipboard);
                                        }
                                    }
                            );
                            ContentBufferService.getInstance().deleteContents(String.valueOf(component.getId()));
                        }
                        dialog.dismiss();

                    }


                }
        );
    }


    /**
     * click listener for the encoded (lower) text
     */
    protected View.OnClickListener createEncodedTextEditOnClickListener() {
        Log.i(TAG, "createEncodedTextEditOnClickListener, entered");
        // Describes the lower field for IoStart1Activity: its view id and current text, serialized
        // as JSON under the "IoStartModel" extra. If serialization fails the activity still
        // starts, without that extra; its result returns with request 101 through onActivityResult
        // to onIoActivityResult.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "createEncodedTextEditOnClickListener,onClick, entered");
                // Each click replaces the model that getIoStartModel returns, so it always
                // describes the latest IO request.
                textIoStartModel = new IoStartModel();
                textIoStartModel.setIoTextViewId(R.id.edit_texts_down);
                if (editTextsDown != null && editTextsDown.getText() != null) {
                    Log.d(TAG, "createEncodedTextEditOnClickListener,onClick, userConfigSearchDetailFragmentUserParam.text: " + editTextsDown.getText().toString());
                    textIoStartModel.setText(editTextsDown.getText().toString());
                }
                final Intent intent = new Intent(getContext(), IoStart1Activity.class);
                final Bundle bundle = new Bundle();

                try {
                    final String jsonInitData = JsonUtils.serializeToJson(textIoStartModel);
                    bundle.putString("IoStartModel", jsonInitData);
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "json serialize err.: " + e.getMessage());
                }
                intent.putExtras(bundle);

                startActivityForResult(intent, 101);
            }
        };
    }

    /**
     * click listener for the upper text
     */
    protected View.OnClickListener createUpperTextIoEditOnClickListener() {
        Log.i(TAG, "createUpperTextIoEditOnClickListener, entered");
        // Same flow as the lower field's IO listener, but targets the upper field and sends its
        // text.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "createUpperTextIoEditOnClickListener,onClick, entered");
                textIoStartModel = new IoStartModel();
                textIoStartModel.setIoTextViewId(R.id.editText_texts_Upper);
                if (editTextsUpper != null && editTextsUpper.getText() != null) {
                    Log.d(TAG, "createUpperTextIoEditOnClickListener,onClick, createEncodedTextEditOnClickListener.text: " + editTextsUpper.getText().toString());
                    textIoStartModel.setText(editTextsUpper.getText().toString());
                }
                final Intent intent = new Intent(getContext(), IoStart1Activity.class);
                final Bundle bundle = new Bundle();

                try {
                    final String jsonInitData = JsonUtils.serializeToJson(textIoStartModel);
                    bundle.putString("IoStartModel", jsonInitData);
                } catch (JsonProcessingException e) {
                    Log.e(TAG, "json serialize err.: " + e.getMessage());
                }
                intent.putExtras(bundle);

                startActivityForResult(intent, 101);
            }
        };
    }


}
