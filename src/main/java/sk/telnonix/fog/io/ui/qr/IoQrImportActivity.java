package sk.telnonix.fog.io.ui.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.io.ImportExportException;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.ui.IcoToast;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * Scans a QR code with the camera scanner and hands its text, without the type prefix, back to
 * the caller inside the "IoStartModel" extra as JSON. A text of another type than the model
 * expects is refused with a toast and the screen stays for another scan.
 */
public class IoQrImportActivity extends AppCompatActivity implements IimportExportBase {
    private static final String TAG = "IoQrImportActivity";

    private Bundle startExtras = null;
    private IoStartModel ioStartModel = null;
    private TextView messageText;
    private TextView messageFormat;

    /**
     * registerForActivityResult must run before the activity starts; a field initializer runs
     * during construction.
     */
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(),
            result -> onScanned(result));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");

        setContentView(R.layout.activity_io_qr_import);
        setTitle(R.string.import_qr);
        getSupportActionBar().setTitle(R.string.import_qr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        messageText = findViewById(R.id.io_qr_textContent);
        messageFormat = findViewById(R.id.io_qr_textFormat);

        startExtras = getIntent().getExtras();
        try {
            if (startExtras != null && startExtras.containsKey("IoStartModel")) {
                ioStartModel = JsonUtils.deserializeFromJson(startExtras.getString("IoStartModel"), IoStartModel.class);
                Log.d(TAG, "ioStartModel: " + ioStartModel);
            }
        } catch (JsonProcessingException e) {
            Log.e(TAG, "json deserialize err.: " + e.getMessage());
        }
        // A missing or unreadable extra leaves an empty model, so onScanned never works on null.
        if (ioStartModel == null) {
            ioStartModel = new IoStartModel();
        }

        findViewById(R.id.io_qr_scanBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "scan onClick entered");
                ScanOptions options = new ScanOptions();
                options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
                options.setPrompt(getString(R.string.scan_qr_code));
                // No beep, and the scanner may rotate with the device.
                options.setBeepEnabled(false);
                options.setOrientationLocked(false);
                scanLauncher.launch(options);
            }
        });
    }

    /**
     * Shows the scanned text and its format; a text of the expected type goes back to the caller.
     */
    protected void onScanned(ScanIntentResult result) {
        Log.i(TAG, "onScanned entered");
        String scannedText = result.getContents();
        // getContents is null when the user cancelled the scanner. The screen then stays as it
        // was.
        if (scannedText == null) {
            Log.d(TAG, "onScanned, scan cancelled");
            return;
        }
        messageText.setText(scannedText);
        messageFormat.setText(result.getFormatName());

        // a model without an object type expects a text of no other type (UNDEF)
        IimportExportBase.ObjectTypes objectType = IimportExportBase.ObjectTypes.getEnum(ioStartModel.getObjectTypes());
        try {
            // Used only as a check: it throws when the prefix does not match the expected type.
            parseFromObjectTypePrefix(objectType, scannedText);
        } catch (ImportExportException e) {
            // An unknown prefix gives null and is named UNDEF in the toast.
            IimportExportBase.ObjectTypes parsedObjectType = getObjectTypes(scannedText);
            if (parsedObjectType == null) {
                parsedObjectType = IimportExportBase.ObjectTypes.UNDEF;
            }
            IcoToast.toastBuilder(this,
                    getString(R.string.scanned_qr_code_is_no_proper_type, parsedObjectType.name(), objectType.name()),
                    R.drawable.attention_sign).show();
            // The activity stays open, so the user can scan another code.
            return;
        }
        // The type prefix is left out; the caller gets only the payload.
        ioStartModel.setGainedText(getPayload(scannedText));

        final Intent intentRet = new Intent();
        try {
            // If serializing fails, the intent goes back without the extra.
            intentRet.putExtra("IoStartModel", JsonUtils.serializeToJson(ioStartModel));
        } catch (JsonProcessingException e) {
            Log.e(TAG, "onScanned ioStartModel JsonProcessingException: " + e.getMessage());
        }
        // as in the Bluetooth import, the caller reads the extra, not the result code
        setResult(Activity.RESULT_CANCELED, intentRet);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going up returns the original extras, as the Bluetooth import does.
        if (item.getItemId() == android.R.id.home) {
            if (startExtras != null) {
                // The starting intent gets its own extras back unchanged, so the caller finds its
                // model as it sent it.
                final Intent intentRet = getIntent();
                intentRet.putExtras(startExtras);
                setResult(Activity.RESULT_OK, intentRet);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
