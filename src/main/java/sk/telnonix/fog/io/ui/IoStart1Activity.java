/*
 * Screen where the user picks import or export, then a QR or Bluetooth transport, and which
 * launches the matching activity for a result. onCreate keeps the incoming extras and parses an
 * optional IoStartModel from them. onResume restores the starting buttons and, when the model
 * fixes the direction, skips the direction choice. The chosen direction is held in
 * importExportState, which the QR and BT click listeners read to pick one of four activities,
 * copying the original extras onto the new intent. When a launched activity returns, its data is
 * passed back unchanged and this screen finishes.
 */
package sk.telnonix.fog.io.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.ui.bt.IoBtExportActivity;
import sk.telnonix.fog.io.ui.bt.IoBtImportActivity;
import sk.telnonix.fog.io.ui.qr.IoQrExportActivity;
import sk.telnonix.fog.io.ui.qr.IoQrImportActivity;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * generic out for chose import/export and also with which way.
 * <p>
 * IO_Star_Model should contain generic needed data for specific text view.
 * <p>
 * input:
 * - io start model
 * out:
 * - io start model
 */
public class IoStart1Activity extends AppCompatActivity {

    /**
     * Key for the model carried as a JSON string, both in the incoming extras and in the data a
     * result handler reads back.
     */
    public static final String IO_START_MODEL_KEY = "IoStartModel";
    public static final int EXPORT = 1;
    public static final int IMPORT = 2;
    private static final String TAG = "IoStart1Activity";
    /**
     * 0 means no direction is chosen yet; the transport listeners launch nothing while it stays 0.
     */
    private int importExportState = 0;
    private IoStartModel ioStartModel = null;
    /**
     * Kept whole so every launched QR or BT activity receives the same extras this screen was
     * started with.
     */
    private Bundle intentExtras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");

        setContentView(R.layout.activity_io_start_1);
        setFinishOnTouchOutside(false); //user klikne n. ieje, okno nezmizne

        getSupportActionBar().setTitle(R.string.import_export_choose);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        //je ioStartModel?
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // Stored before parsing, so the extras are still forwarded even if the model JSON
                // fails to parse.
                intentExtras = extras;
                if (intentExtras.containsKey(IO_START_MODEL_KEY)) {
                    // On a parse error ioStartModel stays null, which onResume treats as "let the
                    // user choose the direction".
                    ioStartModel = JsonUtils.deserializeFromJson(intentExtras.getString(IO_START_MODEL_KEY), IoStartModel.class);
                    Log.d(TAG, "ioStartModel: " + ioStartModel);
                }
            } catch (JsonProcessingException e) {
                Log.e(TAG, "json deserialize err.: " + e.getMessage());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow closes the screen without setting a result.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume entered");

        // Reset together with initButtons, so each resume starts from the initial layout with no
        // direction chosen.
        importExportState = 0;

        initButtons();

        // getExport is compared with null, so null leaves the choice to the user, true forces
        // export and false forces import.
        if (ioStartModel != null && ioStartModel.getExport() != null) {
            // Both direction buttons are removed, so only the transport buttons stay on screen.
            findViewById(R.id.io_start_1_import).setVisibility(View.GONE);
            findViewById(R.id.io_start_1_export).setVisibility(View.GONE);
            if (ioStartModel.getExport()) {
                setForExport();
            } else {
                setForImport();
            }
        }

    }

    /**
     * Starting layout: both direction buttons visible, both transport buttons gone, and a fresh
     * listener set on each of the four buttons.
     */
    private void initButtons() {
        Log.i(TAG, "initButtons entered");

        //import
        findViewById(R.id.io_start_1_import).setVisibility(View.VISIBLE);
        findViewById(R.id.io_start_1_import).setOnClickListener(importAction());

        //export
        findViewById(R.id.io_start_1_export).setVisibility(View.VISIBLE);
        findViewById(R.id.io_start_1_export).setOnClickListener(exportAction());

        //qr
        findViewById(R.id.io_start_1_qr).setVisibility(View.GONE);
        findViewById(R.id.io_start_1_qr).setOnClickListener(qrAction());

        //bt
        findViewById(R.id.io_start_1_bt).setOnClickListener(btAction());
        findViewById(R.id.io_start_1_bt).setVisibility(View.GONE);
    }

    private View.OnClickListener importAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "importAction, onClick entered");
                setForImport();
            }
        };
    }

    /**
     * The export button is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     * The model can then restrict the transport: onlyBt hides QR and onlyQr hides BT, and if both
     * flags are set, neither transport stays visible.
     */
    private void setForImport() {
        importExportState = IMPORT;
        findViewById(R.id.io_start_1_export).setVisibility(View.INVISIBLE);
        findViewById(R.id.io_start_1_qr).setVisibility(View.VISIBLE);
        findViewById(R.id.io_start_1_bt).setVisibility(View.VISIBLE);

        if (ioStartModel != null) {
            if (ioStartModel.getOnlyBt()) {
                findViewById(R.id.io_start_1_qr).setVisibility(View.INVISIBLE);
            }
            if (ioStartModel.getOnlyQr()) {
                findViewById(R.id.io_start_1_bt).setVisibility(View.INVISIBLE);
            }
        }
    }

    private View.OnClickListener exportAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "exportAction, onClick entered");
                setForExport();
            }
        };
    }

    /**
     * Unlike setForImport, this ignores the model's onlyBt and onlyQr flags and always shows both
     * transports.
     */
    protected void setForExport() {
        importExportState = EXPORT;
        findViewById(R.id.io_start_1_import).setVisibility(View.INVISIBLE);
        findViewById(R.id.io_start_1_qr).setVisibility(View.VISIBLE);
        findViewById(R.id.io_start_1_bt).setVisibility(View.VISIBLE);
    }

    private View.OnClickListener btAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "btAction, onClick entered, importExportState = " + importExportState);
                // The tapped BT button stays and the QR button is removed, so the screen reflects
                // the chosen transport.
                findViewById(R.id.io_start_1_qr).setVisibility(View.GONE);
                findViewById(R.id.io_start_1_bt).setVisibility(View.VISIBLE);

                Intent intent;
                if (importExportState == EXPORT) {
                    intent = new Intent(IoStart1Activity.this, IoBtExportActivity.class);
                    if (intentExtras != null) {
                        intent.putExtras(intentExtras);
                    }
                    // Every launch here and in qrAction uses request code 101, and
                    // onActivityResult does not check the code.
                    startActivityForResult(intent, 101);
                } else if (importExportState == IMPORT) {
                    intent = new Intent(IoStart1Activity.this, IoBtImportActivity.class);
                    if (intentExtras != null) {
                        intent.putExtras(intentExtras);
                    }
                    startActivityForResult(intent, 101);
                }
            }
        };
    }

    private View.OnClickListener qrAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "qrAction, onClick entered, importExportState = " + importExportState);
                // Mirrors btAction: the QR button stays, BT is removed, and the current direction
                // picks the export or import activity.
                findViewById(R.id.io_start_1_qr).setVisibility(View.VISIBLE);
                findViewById(R.id.io_start_1_bt).setVisibility(View.GONE);

                Intent intent;
                if (importExportState == EXPORT) {
                    intent = new Intent(IoStart1Activity.this, IoQrExportActivity.class);
                    if (intentExtras != null) {
                        intent.putExtras(intentExtras);
                    }
                    startActivityForResult(intent, 101);
                } else if (importExportState == IMPORT) {
                    intent = new Intent(IoStart1Activity.this, IoQrImportActivity.class);
                    if (intentExtras != null) {
                        intent.putExtras(intentExtras);
                    }
                    startActivityForResult(intent, 101);
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //returning from qr/bt activity
        if (data != null && data.getExtras() != null) {
            Log.d(TAG, "onActivityResult entered, requestCode=" + requestCode + ", data.extras=" + data.getExtras());
        }

        // Whatever result code the child returned, the caller always receives RESULT_CANCELED
        // along with the child's data, which may be null. Callers must therefore inspect the data
        // extras, such as the model under IO_START_MODEL_KEY, rather than the result code.
        setResult(RESULT_CANCELED, data);
        Log.d(TAG, "onActivityResult finishing, with ioStartModel: " + ioStartModel);
        // Finishes after every return, including one without data.
        finish();
    }


}
