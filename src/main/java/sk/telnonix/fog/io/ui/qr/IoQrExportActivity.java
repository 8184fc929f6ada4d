/*
 * Reads the JSON "IoStartModel" extra, prefixes its text with the marker of its object type and
 * draws the result as a square QR code that fills the smaller side of the image view. Parsing or
 * encoding failures are only logged and leave the image empty. The extras are kept so that going
 * up hands them back unchanged with RESULT_OK.
 */
package sk.telnonix.fog.io.ui.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.model.DimensionModel;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.utils.JsonUtils;
import sk.telnonix.fog.utils.ui.UiLayoutUtils;

/**
 * Shows the text of the "IoStartModel" extra, behind its type prefix, as a QR code for another
 * device to scan.
 */
public class IoQrExportActivity extends AppCompatActivity implements IimportExportBase {
    private static final String TAG = "IoQrExportActivity";
    /**
     * Extras of the starting intent, kept from onCreate for the up button; stays null when the
     * intent had none.
     */
    private Bundle extrasBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");

        setContentView(R.layout.activity_io_qr_export);
        setTitle(R.string.export_qr);
        getSupportActionBar().setTitle(R.string.export_qr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        extrasBundle = getIntent().getExtras();

        if (extrasBundle != null) {
            try {
                IoStartModel ioStartModel = JsonUtils.deserializeFromJson(extrasBundle.getString("IoStartModel"), IoStartModel.class);
                Log.d(TAG, "ioStartModel: " + ioStartModel);
                // Without a model, or with a null or empty text, no code is drawn.
                if (ioStartModel != null && StringUtils.isNoneEmpty(ioStartModel.getText())) {
                    // the same payload as the Bluetooth export sends
                    String dataToShow = createObjectTypePrefix(IimportExportBase.ObjectTypes.getEnum(ioStartModel.getObjectTypes())) + ioStartModel.getText();
                    ImageView imageView = findViewById(R.id.io_qr_imageView);
                    // The code is square, so its side is the smaller view dimension: a 900 by 600
                    // view gives a 600 pixel code.
                    DimensionModel dim = UiLayoutUtils.computeDimension(imageView);
                    imageView.setImageBitmap(createQrCode(dataToShow, Math.min(dim.getWidth(), dim.getHeight())));
                }
            } catch (JsonProcessingException jpe) {
                Log.e(TAG, "json deserialize err.: " + jpe.getMessage());
            } catch (WriterException | IllegalArgumentException e) {
                Log.e(TAG, "Qr create err.: " + e.getMessage());
            }
        }
    }

    /**
     * Draws the text as a black on white QR code of the given size in pixels.
     */
    protected Bitmap createQrCode(String text, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Without the UTF-8 hint ZXing falls back to its default charset, which cannot carry every
        // character of the text.
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        // The matrix can be larger than the requested size when the code needs more modules, so
        // the bitmap takes the matrix's own dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout, as setPixels expects with a stride of width: in a 600 wide
                // matrix, module (2, 1) lands at index 602.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going up returns the original extras, as the Bluetooth export does.
        if (item.getItemId() == android.R.id.home) {
            if (extrasBundle != null) {
                // The starting intent is returned with its extras put back, so the caller sees
                // what it sent.
                Intent resultIntent = getIntent();
                resultIntent.putExtras(extrasBundle);
                setResult(Activity.RESULT_OK, resultIntent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
