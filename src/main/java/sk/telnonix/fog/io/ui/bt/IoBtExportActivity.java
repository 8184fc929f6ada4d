/*
 * Exports a text payload over a Bluetooth serial link and shows its progress with a coloured
 * status indicator. onCreate reads an IoStartModel from JSON in the intent extras, builds the
 * outgoing string from a type prefix plus the model text, starts the listening service and
 * registers a connection listener. When a peer connects, a dialog asks the user to allow or deny
 * it: allow sends the prepared string and deny disconnects. A separate button asks the system to
 * make the device discoverable for 20 seconds. finalize resets the indicator and stops the
 * service; it is called on destroy, on home navigation and on activity results other than the
 * discoverable one.
 */
package sk.telnonix.fog.io.ui.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.io.impl.bt.BluetoothSPP;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.BtUtils;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.ui.UiSemaphoreUtils;

public class IoBtExportActivity extends AppCompatActivity implements IimportExportBase {
    private final static String TAG = "IoBtExportActivity";
    /**
     * Request code sent with the discoverable request and matched in onActivityResult to tell that
     * result apart from any other.
     */
    private final static int DISCOVERABLE_CODE = 2022;
    /**
     * Incoming extras are kept so they can be copied into the result intent on home navigation and
     * on other activity results.
     */
    private Bundle extrasBundle = null;
    private IoStartModel ioStartModel = null;
    private TextView statusTextView;
    protected BluetoothSPP btServicePP;
    private Button discoverableBtn;
    /**
     * Holds the type prefix followed by the model text; it stays empty unless onCreate finds
     * non-empty text.
     */
    private String dataToWrite = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");

        setContentView(R.layout.activity_io_bt_export);
        setTitle(R.string.bt_export);
        this.statusTextView = findViewById(R.id.io_bt_status_text);

        getSupportActionBar().setTitle(R.string.bt_export);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        extrasBundle = getIntent().getExtras();

        if (extrasBundle != null) {
            try {
                // The model arrives as a JSON string under the "IoStartModel" key.
                String jsonString = extrasBundle.getString("IoStartModel");
                Log.d(TAG, "ioStartModel, jsonString: " + jsonString);
                // The deserialized model is held in this local variable only; the field of the
                // same name is not assigned here.
                IoStartModel ioStartModel = JsonUtils.deserializeFromJson(jsonString, IoStartModel.class);
                Log.d(TAG, "ioStartModel: " + ioStartModel);
                // The indicator is reset first, so if parsing throws or the text is empty the
                // screen shows the no-state label.
                changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.nocolor);
                // With one argument, isNoneEmpty is true only for non-null, non-empty text;
                // otherwise no service is created and btServicePP stays null, which finalize
                // checks.
                if (ioStartModel != null && StringUtils.isNoneEmpty(ioStartModel.getText())) {
                    btServicePP = new BluetoothSPP(this);
                    Log.d(TAG, "ioStartModel.setupService");
                    btServicePP.setupService();
                    // The payload is built after setup and before startService, so dataToWrite is
                    // already filled when a peer can connect; for text "abc" it is the prefix for
                    // the model's object type followed by "abc".
                    dataToWrite = createObjectTypePrefix(IimportExportBase.ObjectTypes.getEnum(ioStartModel.getObjectTypes())) + ioStartModel.getText();
                    btServicePP.startService(true);
                    Log.d(TAG, "onDeviceConnected changingSemaphore yellow");
                    changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.yellow);
                    Log.d(TAG, "onDeviceConnected changeSemaphore yellow");
                    // When Bluetooth is off, initDiscoverableBtn shows a toast and returns false.
                    // finish() does not return from onCreate, so the listener below is still
                    // registered before the activity closes.
                    if (!initDiscoverableBtn()) {
                        finish();
                    }
                    btServicePP.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {

                        public void onDeviceConnected(String name, String address) {
                            Log.d(TAG, "onDeviceConnected entered");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The status line is posted to the UI thread and shows the
                                    // peer's name and address.
                                    statusTextView.setText(getText(R.string.allow_receiver) + ": " + name + ", address: " + address + "?");
                                }
                            });
                            // Nothing is sent at this point; data goes out only when the user
                            // presses allow in this dialog.
                            createAllowDenyDialog(getText(R.string.allow_receiver) + ": " + name + ", address: " + address + "?").show();
                        }

                        public void onDeviceDisconnected() {
                            Log.d(TAG, "onDeviceDisconnected entered");
                        }

                        public void onDeviceConnectionFailed() {
                            Log.d(TAG, "onDeviceConnectionFailed entered");

                        }
                    });
                }
            } catch (JsonProcessingException jpe) {
                Log.e(TAG, "json deserialize err.: " + jpe.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "Qr create err.: " + e.getMessage());
            }
        }
    }

    /**
     * Builds the allow/deny dialog for a connecting peer. The text argument is reused after
     * sending, to compose the "was sent" status line.
     */
    protected AlertDialog createAllowDenyDialog(final String text) {
        // Create dialog
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(lp);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_connection);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deny sets the indicator back to ready-to-connect and drops the current
                // connection.
                changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.yellow);
                btServicePP.disconnect();
            }
        });
        builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Green is shown only while send runs; right after it the indicator is set to red,
                // so the state left on screen is stopped.
                changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.green);
                btServicePP.send(dataToWrite);
                changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.red);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusTextView.setText(text + " " + getText(R.string.was_sent));
                    }
                });
            }
        });
        return builder.create();
    }

    protected boolean initDiscoverableBtn() {
        // Without Bluetooth enabled, no button is set up and the caller is told to close.
        if (!BtUtils.isEnabled()) {
            Log.w(TAG, "initDiscoverableBtn bluetooth is not enabled");
            Toast.makeText(this, getString(R.string.set_bt_on), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The adapter may be null, so the click handler checks it before using it.
        final BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
        discoverableBtn = findViewById(R.id.io_bt_status_btn_discoverable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                discoverableBtn.setVisibility(View.VISIBLE);
            }
        });

        discoverableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while there is no adapter or a discovery is already running.
                if (bAdapter != null && !bAdapter.isDiscovering()) {
                    Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                    // 20 seconds, matching the 20000 ms timer below.
                    discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 20);//sec
                    startActivityForResult(discoverableIntent, DISCOVERABLE_CODE);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The button is hidden for the discoverable window and shown again
                            // when the timer fires, whether or not the user accepted the system
                            // request.
                            discoverableBtn.setVisibility(View.INVISIBLE);
                        }
                    });
                    // TimerTask runs on the Timer's own thread, so the visibility change is posted
                    // back with runOnUiThread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    discoverableBtn.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 20000);
                    Toast.makeText(IoBtExportActivity.this, getString(R.string.discoverable_20_sec), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }

    /**
     * Maps a colour to a drawable and a label string. The default branch shares the nocolor case,
     * so any colour not listed shows the no-state circle.
     */
    protected void changeSemaphore(UiSemaphoreUtils.ESeamphoreColors color) {
        Log.i(TAG, "changeSemaphore entered: " + color.name());

        final ImageView imageView = findViewById(R.id.io_bt_imageView);

        final TextView label = findViewById(R.id.io_bt_imageView_label);

        Drawable draw;

        String labelTxtFinal;
        switch (color) {
            case nocolor:
            default:
                labelTxtFinal = getString(R.string.no_state);
                draw = getDrawable(R.drawable.circle);
                break;
            case yellow:
                labelTxtFinal = getString(R.string.ready_to_connect);
                draw = getDrawable(R.drawable.circle_yellow);
                break;
            case green:
                labelTxtFinal = getString(R.string.communicating);
                draw = getDrawable(R.drawable.circle_green);
                break;
            case red:
                labelTxtFinal = getString(R.string.stopped);
                draw = getDrawable(R.drawable.circle_red);
                break;
        }
        final Drawable drawableF = draw;
        final String labelTxtF = labelTxtFinal;
        // View updates are posted to the UI thread, so this method can be called from the dialog
        // and connection callbacks as well as from onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageDrawable(drawableF);
                label.setText(labelTxtF);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == DISCOVERABLE_CODE) {
            Log.d(TAG, "discoverable result");
        } else {
            finalize();
            if (data != null && data.getExtras() != null) {
                Log.d(TAG, "onActivityResult entered, requestCode=" + requestCode + ", data.extras=" + data.getExtras());
                data.putExtras(extrasBundle);
            }
            setResult(Activity.RESULT_CANCELED, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow returns RESULT_OK with the incoming intent and its saved extras only when
        // extras were present; the activity finishes either way.
        if (id == android.R.id.home) {
            if (extrasBundle != null) {
                Intent resultIntent = getIntent();
                resultIntent.putExtras(extrasBundle);
                finalize();
                setResult(Activity.RESULT_OK, resultIntent);
            }

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving by back, or closing at once with Bluetooth off, stops the listening service here.
     */
    @Override
    protected void onDestroy() {
        finalize();
        super.onDestroy();
    }

    @Override
    protected void finalize() {
        // The indicator is reset before stopping. The null check covers screens where no text was
        // given, and the method can run more than once, for example on home navigation and again
        // in onDestroy.
        changeSemaphore(UiSemaphoreUtils.ESeamphoreColors.nocolor);
        if (btServicePP != null) {
            btServicePP.stopService();
        }
    }

}
