/*
 * Drives the import and export screens end to end under Robolectric. A click on a field's io
 * button starts IoStart1Activity for a result, whose export or import and QR or Bluetooth buttons
 * start the matching screen; next() builds each started screen, and returnResult hands each result
 * back up the chain until the first field is filled. QR export is checked by decoding the shown
 * bitmap and QR import by answering the scanner's request. Bluetooth is checked by joining shadow
 * sockets between an exporting and an importing detail screen. Other tests check that leaving the
 * Bluetooth screens unregisters receivers and stops the service listening, and that a result no
 * text view takes runs the model's callback.
 */
package sk.telnonix.fog.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sk.telnonix.fog.R;
import sk.telnonix.fog.codec.queue.impl.ChaCha20_QueueBuilder;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.io.ui.IoStart1Activity;
import sk.telnonix.fog.io.ui.IonActivityResult;
import sk.telnonix.fog.io.ui.bt.IoBtExportActivity;
import sk.telnonix.fog.io.ui.bt.IoBtImportActivity;
import sk.telnonix.fog.io.ui.qr.IoQrExportActivity;
import sk.telnonix.fog.io.ui.qr.IoQrImportActivity;
import sk.telnonix.fog.ui.activity.MainActivity;
import sk.telnonix.fog.ui.activity.userconfig.UserConfigDetailActivity;
import sk.telnonix.fog.ui.fragments.userconfig.UserConfigDetailFragment;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * Phone to phone: a text of the texts screen by QR code, a contact of its detail by Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneToPhoneTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Reset before the new application is taken, because the services would otherwise keep the
        // previous test's helper.
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // as the first start's "no encryption" button does
        DbTestSupport.setNoEncryption(context);
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /** Starts the activity that the given one started for a result, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the last intent started for a result, checks which screen it targets, and builds
        // and sets up that screen from the same intent so that its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result to the one that started it. */
    private static void returnResult(Activity child, Activity parent) {
        // A screen that has not finished has no result to hand back.
        assertTrue(child.isFinishing());
        // receiveResult finds the request code from the child's starting intent and delivers the
        // child's result code and data to the parent's onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs whatever the result handling posted to the main looper before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the Bluetooth threads post to it. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds; the looper is idled each round so
        // callbacks posted by the Bluetooth threads run, and the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are read row by row with stride w into the array that RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells ZXing that the image holds only the code, with no surrounding scene
        // to search.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Scans the given text: the scanner's result handed to the QR import. */
    private static void scan(IoQrImportActivity qrImport, String text) {
        // The scan button must start the scanner's CaptureActivity; the test then answers it as
        // the scanner would, with the text under Intents.Scan.RESULT and the format QR_CODE.
        qrImport.findViewById(R.id.io_qr_scanBtn).performClick();
        Intent scanIntent = shadowOf(qrImport).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        shadowOf(qrImport).receiveResult(scanIntent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
    }

    @Test
    public void upperTextByQrCodeOutAndIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText upper = main.findViewById(R.id.editText_texts_Upper);
        // The newline and the non-ASCII letters must pass through the code unchanged.
        String text = "Hello fog,\nžltý kôň";
        upper.setText(text);

        // export: the QR code holds the type prefix and the text
        main.findViewById(R.id.editText_texts_Upper_io_btn).performClick();
        // On the start screen export is chosen first, then QR.
        IoStart1Activity start = next(main, IoStart1Activity.class);
        start.findViewById(R.id.io_start_1_export).performClick();
        start.findViewById(R.id.io_start_1_qr).performClick();
        IoQrExportActivity qrExport = next(start, IoQrExportActivity.class);
        ImageView qrImage = qrExport.findViewById(R.id.io_qr_imageView);
        String scanned = decodeQr(((BitmapDrawable) qrImage.getDrawable()).getBitmap());
        // The decoded content is "FOG:UNDEF:" followed by the text itself.
        assertEquals("FOG:UNDEF:" + text, scanned);

        // import on the other phone into an emptied field
        upper.setText("");
        main.findViewById(R.id.editText_texts_Upper_io_btn).performClick();
        start = next(main, IoStart1Activity.class);
        start.findViewById(R.id.io_start_1_import).performClick();
        start.findViewById(R.id.io_start_1_qr).performClick();
        IoQrImportActivity qrImport = next(start, IoQrImportActivity.class);

        // a contact's QR code is refused and the screen stays
        scan(qrImport, "FOG:USER:{\"userName\":\"anna\"}");
        // The toast names the scanned type USER and the expected type UNDEF, and is read from the
        // custom toast layout's text view.
        assertEquals(context.getString(R.string.scanned_qr_code_is_no_proper_type, "USER", "UNDEF"),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_layout_text_id)).getText().toString());
        // After a refused code the import screen stays open for another scan.
        assertFalse(qrImport.isFinishing());

        scan(qrImport, scanned);
        // The screen shows the scanned content and its format.
        assertEquals(scanned, ((TextView) qrImport.findViewById(R.id.io_qr_textContent)).getText().toString());
        assertEquals("QR_CODE", ((TextView) qrImport.findViewById(R.id.io_qr_textFormat)).getText().toString());
        // The two hand-backs go from the import screen to the start screen and from there to the
        // main screen, which puts the text without its prefix into the upper field.
        returnResult(qrImport, start);
        returnResult(start, main);
        assertEquals(text, upper.getText().toString());
    }

    @Test
    public void userParamsByQrCodeIntoTheirField() {
        UserConfigDetailActivity detail = Robolectric.buildActivity(UserConfigDetailActivity.class).setup().get();
        // The io button of the contact's param field starts the same start screen, and a
        // USER_PARAM code lands in that field as the bare JSON.
        detail.findViewById(R.id.user_config_search_detail_fragment_user_param_io_btn).performClick();
        IoStart1Activity start = next(detail, IoStart1Activity.class);
        start.findViewById(R.id.io_start_1_import).performClick();
        start.findViewById(R.id.io_start_1_qr).performClick();
        IoQrImportActivity qrImport = next(start, IoQrImportActivity.class);
        scan(qrImport, "FOG:USER_PARAM:{\"psw\":\"secret\"}");
        returnResult(qrImport, start);
        returnResult(start, detail);
        assertEquals("{\"psw\":\"secret\"}", ((TextView) detail.findViewById(
                R.id.user_config_search_detail_fragment_user_param)).getText().toString());
    }

    @Test
    public void contactByBluetoothFromDetailToDetail() throws Exception {
        // The contact to export, with the ChaCha20 queue name that the importing form must show.
        long id = FogUserDbService.getInstance(context).addNewUser(
                new FogUserPersistenceModel(0, "anna", ChaCha20_QueueBuilder.QUEUE_NAME, "friend", null, null));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Both phones share this one shadow adapter; it is enabled and coarse location granted
        // before either screen opens.
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        // exporting phone: the contact's detail, export, Bluetooth: listens
        UserConfigDetailActivity exporter = Robolectric.buildActivity(UserConfigDetailActivity.class,
                new Intent(context, UserConfigDetailActivity.class).putExtra(UserConfigDetailFragment.OBJ_ID, String.valueOf(id))).setup().get();
        exporter.findViewById(R.id.user_config_search_detail_fragment_export_btn).performClick();
        IoStart1Activity exportStart = next(exporter, IoStart1Activity.class);
        exportStart.findViewById(R.id.io_start_1_bt).performClick();
        IoBtExportActivity btExport = next(exportStart, IoBtExportActivity.class);
        // The export screen's server socket is read by reflection so the test can connect a device
        // to it.
        BluetoothServerSocket server = ReflectionHelpers.getField(ReflectionHelpers.getField(btExport, "btServicePP"), "serverSocket");

        // importing phone: a new contact's form, import, Bluetooth: search, the exporter is found
        UserConfigDetailActivity importer = Robolectric.buildActivity(UserConfigDetailActivity.class).setup().get();
        importer.findViewById(R.id.user_config_search_detail_fragment_import_btn).performClick();
        IoStart1Activity importStart = next(importer, IoStart1Activity.class);
        importStart.findViewById(R.id.io_start_1_bt).performClick();
        IoBtImportActivity btImport = next(importStart, IoBtImportActivity.class);
        // A remote device at a fixed address, named so it can appear in the import screen's list.
        BluetoothDevice exporterDevice = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(exporterDevice).setName("exporting phone");
        // The importer's socket to the picked device, the other end of the connection joined
        // below.
        BluetoothSocket client = searchAndPick(btImport, exporterDevice);

        // the radio: the exporter accepts the importer, what it writes the importer reads
        BluetoothSocket accepted = shadowOf(server).deviceConnected(ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB"));
        // The exporter's output is fed into the importer's input stream, so whatever the exporter
        // writes, the importer reads.
        shadowOf(accepted).setOutputStream(shadowOf(client).getInputStreamFeeder());
        // The dialog is posted from a Bluetooth thread, so the looper is idled until it shows; its
        // positive button confirms the transfer.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The import screen finishes once it has the contact.
        waitFor(btImport::isFinishing);

        returnResult(btImport, importStart);
        returnResult(importStart, importer);
        // The importer's form holds the exported contact's name, kind and queue name.
        assertEquals("anna", ((TextView) importer.findViewById(R.id.user_config_search_detail_fragment_user_name)).getText().toString());
        assertEquals("friend", ((TextView) importer.findViewById(R.id.user_config_search_detail_fragment_kind)).getText().toString());
        assertEquals(ChaCha20_QueueBuilder.QUEUE_NAME,
                ((TextView) importer.findViewById(R.id.user_config_search_detail_fragment_queue_name_selected)).getText().toString());
    }

    /** Searches on the Bluetooth import screen, finds the device, picks it; the importer's socket. */
    private static BluetoothSocket searchAndPick(IoBtImportActivity btImport, BluetoothDevice device) {
        // The search button starts discovery and registers the screen's receiver.
        btImport.findViewById(R.id.io_bt_import_btn).performClick();
        // The found broadcast carrying the device is sent as the system would during discovery,
        // and idling delivers it to the registered receiver.
        btImport.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = btImport.findViewById(R.id.io_bt_import_device_list);
        // The list must be measured and laid out before findViewHolderForAdapterPosition returns a
        // holder; 1000 by 1000 leaves room for the first row.
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        // Clicking the first row picks the found device and opens the connection.
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        return ReflectionHelpers.getField(ReflectionHelpers.getField(btImport, "btServicePP"), "socket");
    }

    /** Whether any receiver of the Bluetooth import is still registered. */
    private static boolean importReceiverRegistered() {
        // Matching by class name prefix counts the activity's own receiver class and any nested or
        // anonymous one, whose names start with the activity's name.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver.getClass().getName().startsWith(IoBtImportActivity.class.getName()));
    }

    @Test
    public void bluetoothImportWithoutStartModelReceivesAndReleasesAll() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothDevice exporterDevice = adapter.getRemoteDevice("00:11:22:33:44:55");

        // searched, then left by back: the receiver, connection and service go with the screen
        ActivityController<IoBtImportActivity> left = Robolectric.buildActivity(IoBtImportActivity.class).setup();
        left.get().findViewById(R.id.io_bt_import_btn).performClick();
        // After a search the receiver is registered, so its removal below is meaningful.
        assertTrue(importReceiverRegistered());
        left.get().getOnBackPressedDispatcher().onBackPressed();
        // Back finishes the screen, and destroy runs its teardown; after that no receiver is left
        // and the service field is null.
        left.pause().stop().destroy();
        assertFalse(importReceiverRegistered());
        assertNull(ReflectionHelpers.getField(left.get(), "btServicePP"));

        // searched, a device picked: the message it sends comes back
        IoBtImportActivity btImport = Robolectric.buildActivity(IoBtImportActivity.class).setup().get();
        BluetoothSocket client = searchAndPick(btImport, exporterDevice);
        // The message is framed as a four-byte length followed by its bytes;
        // DataOutputStream.writeInt writes the length big-endian.
        byte[] message = "FOG:UNDEF:hello".getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(shadowOf(client).getInputStreamFeeder());
        out.writeInt(message.length);
        out.write(message);
        out.flush();
        // The screen finishes once it has read the whole framed message.
        waitFor(btImport::isFinishing);
        // The result carries the IoStartModel as JSON, and its gained text is the message without
        // the "FOG:UNDEF:" prefix.
        assertEquals("hello", JsonUtils.deserializeFromJson(shadowOf(btImport).getResultIntent()
                .getStringExtra(IoStart1Activity.IO_START_MODEL_KEY), IoStartModel.class).getGainedText());
    }

    @Test
    public void bluetoothExportStopsListeningWhenLeft() throws Exception {
        // An export model with the text "hello", serialized into the intent under
        // IO_START_MODEL_KEY as the start screen would pass it.
        IoStartModel model = new IoStartModel();
        model.setExport(true);
        model.setText("hello");
        Intent intent = new Intent(context, IoBtExportActivity.class)
                .putExtra(IoStart1Activity.IO_START_MODEL_KEY, JsonUtils.serializeToJson(model));
        // left by back with Bluetooth on, and closed at once with it off
        for (boolean on : new boolean[]{true, false}) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
            ActivityController<IoBtExportActivity> export = Robolectric.buildActivity(IoBtExportActivity.class, intent).setup();
            Object service = ReflectionHelpers.getField(export.get(), "btServicePP");
            // In both cases the service is listening right after setup.
            assertTrue(ReflectionHelpers.<Boolean>getField(service, "listening"));
            // Only with Bluetooth on is back needed; with it off the screen is already finishing
            // once set up.
            if (on) {
                export.get().getOnBackPressedDispatcher().onBackPressed();
            }
            assertTrue(export.get().isFinishing());
            export.pause().stop().destroy();
            // After destroy the same service object reports that it no longer listens.
            assertFalse(ReflectionHelpers.<Boolean>getField(service, "listening"));
        }
    }

    @Test
    public void ioResultRunsTheModelsCallbackWhenNoTextViewTakesIt() {
        // ran[0] records the model's callback and ran[1] records fromJsonString.
        boolean[] ran = new boolean[2];
        IoStartModel model = new IoStartModel() {
            @Override
            public IoStartCallback getIoStartCallback() {
                return (requestCode, resultCode, data, rootView, fromIo) -> ran[0] = true;
            }
        };
        model.setGainedText("hello");
        IonActivityResult<Object> screen = new IonActivityResult<Object>() {
            @Override
            public void fromJsonString(String jsonText) {
                ran[1] = true;
            }

            @Override
            public IoStartModel getIoStartModel() {
                return model;
            }

            @Override
            public TextView getTextView(int ioTextViewId) {
                // No text view takes the result, so handling has to fall through to the model's
                // callback.
                return null;
            }

            @Override
            public View getRootView() {
                return null;
            }
        };
        // With a cancelled result and null data, the callback runs while fromJsonString is never
        // called.
        screen.onIoActivityResult(101, Activity.RESULT_CANCELED, null, null);
        assertTrue(ran[0]);
        assertFalse(ran[1]);
    }
}
