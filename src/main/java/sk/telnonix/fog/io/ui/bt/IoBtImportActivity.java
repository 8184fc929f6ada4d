/*
 * Lets the user pick a nearby Bluetooth device, connect to it and take one text message from it as
 * the import result. onCreate reads an optional IoStartModel from the start extras as JSON and
 * builds the BluetoothSPP service, and init makes the search button call setup. setup registers a
 * receiver for found devices, starts discovery and fills the device list. Choosing a device hands
 * it to the listener built in init, which sets a data listener and connects by address. An
 * accepted message is stored in the model and returned as JSON under the same key, after cleanUp
 * has released the receiver and the service; setupFinalize and cleanUp may run more than once.
 */
package sk.telnonix.fog.io.ui.bt;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.io.IimportExport;
import sk.telnonix.fog.io.IimportExportBase;
import sk.telnonix.fog.io.IimportExportListener;
import sk.telnonix.fog.io.IimportExportSetupEndListener;
import sk.telnonix.fog.io.ImportExportException;
import sk.telnonix.fog.io.impl.bt.BluetoothSPP;
import sk.telnonix.fog.model.BluetoothDeviceModel;
import sk.telnonix.fog.model.IoStartModel;
import sk.telnonix.fog.ui.IListItemSelectedListener;
import sk.telnonix.fog.ui.IcoToast;
import sk.telnonix.fog.ui.adapters.DeviceListAdapter;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * As an IimportExport, setup here is the device search, setupFinalize ends that search, and
 * registerReceiver is not supported; the selected device reaches the caller only through the
 * listener given to setup.
 */
public class IoBtImportActivity extends AppCompatActivity implements IimportExport {

    private static final String TAG = "IoBtImportActivity";

    /**
     * Request code passed with the location permission request in setup.
     */
    protected static final int PERMISSION_REQUEST_CODE = 1;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Kept so that the home button can hand the caller's own extras back unchanged.
     */
    private Bundle startExtras = null;
    private IoStartModel ioStartModel = null;
    private String scannedText = null;
    private String scannedFormatName = null;
    /**
     * Devices found by the current search, in adapter order, so a list position indexes this list
     * directly; setup replaces it with an empty list on each search.
     */
    private ArrayList<BluetoothDeviceModel> mBTDevices = new ArrayList<BluetoothDeviceModel>();
    private DeviceListAdapter mDeviceListAdapter;
    /**
     * Set only on the click path of the RecyclerView listener in setup; the adapter path passes
     * its item straight to the listener.
     */
    protected BluetoothDeviceModel deviceModel = null;
    /**
     * Created once in onCreate and set to null by cleanUp, so code after cleanUp must not use it.
     */
    protected BluetoothSPP btServicePP;
    private RecyclerView lvNewDevicesRecyclerView;
    private TextView messageText;
    private TextView messageFormat;
    private ScrollView lvNewDevicesScrollView;
    private Button searchBtn;
    /**
     * The ACTION_FOUND receiver of the current search, or null when none is registered;
     * setupFinalize relies on this null to skip unregistering.
     */
    private BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate entered");

        setContentView(R.layout.activity_io_bt_import);
        setTitle(R.string.bt_import);

        // inicializacia prvkov:
        lvNewDevicesRecyclerView = findViewById(R.id.io_bt_import_device_list);
        lvNewDevicesScrollView = findViewById(R.id.io_bt_import_device_list_scrollview);
        searchBtn = findViewById(R.id.io_bt_import_btn);
    	getSupportActionBar().setTitle(R.string.bt_import);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        messageText = findViewById(R.id.io_qr_textContent);
        messageFormat = findViewById(R.id.io_qr_textFormat);

        // The extras are null when the activity was started without any; then a fresh IoStartModel
        // is used.
        startExtras = this.getIntent().getExtras();
        try {
            if (startExtras != null && startExtras.containsKey("IoStartModel")) {
                ioStartModel = JsonUtils.deserializeFromJson(startExtras.getString("IoStartModel"), IoStartModel.class);
                Log.d(TAG, "ioStartModel: "+ioStartModel );
            }
            // Without a start model the import takes a text of any type, as the QR import does.
            if (ioStartModel == null) {
                ioStartModel = new IoStartModel();
            }
            if (ioStartModel != null){
                // Set up here once; the device listener in init calls setupService again before
                // each connect.
                btServicePP = new BluetoothSPP(this);
                btServicePP.setupService();
            }
            init();

        } catch (JsonProcessingException e) {
                // When deserialization fails, the service setup and init are skipped, so the
                // search button gets no click listener.
                Log.e(TAG, "json deserialize err.: " + e.getMessage());
        }
    }


    /**
     * nastavi reagovanie na tlacidlo vyhladavania: spusti {@link #setup(Object, Context, IimportExportSetupEndListener)}
     * a po vybere zariadenia sa k nemu pripoji a prijme data
     */
    private void init() {
        // Each press starts a new search through setup with the same RecyclerView and a new end
        // listener.
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDeviceListAdapter != null){
                    // Refreshes the adapter of the previous search; setup swaps in a new list, and
                    // a new adapter is bound only when the first device is found.
                    mDeviceListAdapter.notifyDataSetChanged();
                }
                setup(lvNewDevicesRecyclerView, IoBtImportActivity.this, new IimportExportSetupEndListener() {
                    @Override
                    public boolean isSetupFinished(Object importedObject) {
                        // Any other object returns false, and nothing connects.
                        if (importedObject instanceof BluetoothDeviceModel) {
                            final BluetoothDeviceModel device = BluetoothDeviceModel.class.cast(importedObject);

                            btServicePP.setupService();
                            // The data listener is set before connect, so no message that arrives
                            // on the new connection goes unhandled.
                            btServicePP.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
                                @Override
                                public void onDataReceived(byte[] bytes, String message) {
                                    Log.d(TAG, "onDataReceived entered, message: " + message);

                                    String text = message;
                                    // isNoneEmpty is true only when the expected type string is
                                    // neither null nor empty; without one, any text is accepted as
                                    // it is.
                                    if (ioStartModel != null && StringUtils.isNoneEmpty(ioStartModel.getObjectTypes())) {
                                        IimportExportBase.ObjectTypes objectType = IimportExportBase.ObjectTypes.getEnum(ioStartModel.getObjectTypes());
                                        try {
                                            // Used only for its check: when the text's type prefix
                                            // does not fit the expected type it throws
                                            // ImportExportException.
                                            parseFromObjectTypePrefix(objectType, text);
                                        } catch (ImportExportException e) {
                                            // The type read from the text, or UNDEF when none is
                                            // recognised, is shown beside the expected type; the
                                            // return keeps the activity open and the connection up
                                            // for another message.
                                            IimportExportBase.ObjectTypes parsedObjectType = getObjectTypes(text);
                                            if (parsedObjectType == null) {
                                                parsedObjectType = IimportExportBase.ObjectTypes.UNDEF;
                                            }
                                            IcoToast.toastBuilder(IoBtImportActivity.this,
                                                    getString(R.string.scanned_qr_code_is_no_proper_type, String.valueOf(parsedObjectType.name()), objectType.name()),
                                                    R.drawable.attention_sign).show();
                                            return;
                                        }
                                    }
                                    // The model gets the payload of the text, not the raw message;
                                    // the raw one is only logged.
                                    ioStartModel.setGainedText(getPayload(text));
                                    Log.d(TAG, "onActivityResult ioStartModel.message: " + text);

                                    final Intent intentRet = new Intent();
                                    try {
                                        // A serialization failure is only logged, and the result
                                        // intent then carries no model.
                                        intentRet.putExtra("IoStartModel", JsonUtils.serializeToJson(ioStartModel));
                                    } catch (JsonProcessingException e) {
                                        Log.e(TAG, "onActivityResult ioStartModel JsonProcessingException: " + e.getMessage());
                                    }
                                    setResult(Activity.RESULT_CANCELED, intentRet);
                                    Log.d(TAG, "onActivityResult finishing, with intent: " + intentRet);
                                    // The receiver, discovery, connection and service are released
                                    // before finish, so no further message is handled.
                                    cleanUp();
                                    finish();
                                }
                            });
                            // Returning true tells the caller the selected object was taken as a
                            // device to connect to.
                            btServicePP.connect(device.getAddress());
                            Log.d(TAG, "bt client connect: " + device);
                            return true;
                        }
                        return false;
                    }


                });
            }
        });
    }

    @Override
    public void setup(Object param, final Context context, final IimportExportSetupEndListener setupEndListener) throws IllegalArgumentException {
        Log.d(TAG, "setup, entered, param: " + param);
        // Anything other than a RecyclerView, null included, is rejected before any Bluetooth work
        // starts.
        if (!(param instanceof RecyclerView)) {
            throw new IllegalArgumentException("param must be instanceof RecyclerView, but is: " + param);
        }
        lvNewDevicesRecyclerView = RecyclerView.class.cast(param);

        layoutManager = new LinearLayoutManager(this);

        lvNewDevicesRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChildAdapterPosition returns NO_POSITION (-1) for a view that is not a child.
                int position = lvNewDevicesRecyclerView.getChildAdapterPosition(v);
                Log.d(TAG, "lvNewDevicesRecyclerView.setOnClickListener, position: " + position);

                // The bounds check keeps a stale or negative position from indexing the list.
                if (mBTDevices != null && position >= 0 && mBTDevices.size() > position) {
                    deviceModel = mBTDevices.get(position);
                    Log.i(TAG, "lvNewDevicesRecyclerView.setOnClickListener, deviceModel: " + deviceModel);

                    if (setupEndListener != null) {
                        setupEndListener.isSetupFinished(IoBtImportActivity.this.deviceModel);
                    }
                    // After a choice the receiver is released, so later found devices no longer
                    // change the list.
                    setupFinalize();
                }
            }
        });

        // requestPermissions is asynchronous; setup goes on at once and does not wait for the
        // user's answer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE);
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            // enable only asks the adapter to turn on; it may not be on yet when discovery is
            // started below.
            mBluetoothAdapter.enable();
        }
        // Results of an earlier search are dropped; receivers of earlier searches add only to the
        // new list through this field.
        mBTDevices = new ArrayList<BluetoothDeviceModel>();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

        // the receiver of an earlier search is released before this search's one replaces it
        setupFinalize();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d(TAG, "onReceive, action: " + action);

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Keeps the add below working if the field was cleared between searches.
                    if (mBTDevices == null) mBTDevices = new ArrayList<BluetoothDeviceModel>();
                    // Devices are told apart by address, so a device reported twice in one search
                    // is listed once.
                    if (contains(mBTDevices, device)) {
                        Log.d(TAG, "onReceive: such device found already: " + device);
                        return;
                    }
                    Log.d(TAG, "onReceive: " + device.getName() + ": " + device.getAddress() + " added");
                    mBTDevices.add(BluetoothDeviceModel.fromBluetoothDevice(device));
                    // A new adapter and layout manager are built for every found device, each
                    // holding the whole current list.
                    mDeviceListAdapter = new DeviceListAdapter(mBTDevices, new IListItemSelectedListener<BluetoothDeviceModel>() {
                        @Override
                        public void selectedItem(BluetoothDeviceModel item) {
                            Log.d(TAG, "onReceive.selectedItem: " + item);
                            Log.i(TAG, "deviceModel: " + item);

                            if (setupEndListener != null) {
                                setupEndListener.isSetupFinished(item);
                            }
                            // Same end as the click path: the listener gets the item, then the
                            // search receiver is released.
                            setupFinalize();
                        }
                    });
                    // layoutmanager:
                    layoutManager = new LinearLayoutManager(IoBtImportActivity.this);
                    lvNewDevicesRecyclerView.setLayoutManager(layoutManager);
                    lvNewDevicesRecyclerView.setAdapter(mDeviceListAdapter);

                    mDeviceListAdapter.notifyDataSetChanged();

                    // Both counts are only logged; the child count is the number of views laid
                    // out, which may lag the adapter count.
                    int count = mDeviceListAdapter.getItemCount();
                    int lvChildCount = lvNewDevicesRecyclerView.getChildCount();
                    Log.d(TAG, "onReceive: " + device.getName() + ": " + device.getAddress() + " listView.count: " + lvChildCount + ", adapter count: " + count);
                }
            }
        };
        // The receiver is registered on the passed context but unregistered on this activity,
        // so the two must be the same object. A discovery already running goes on, and this
        // receiver gets its results.
        context.registerReceiver(receiver, filter);
        if (!mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.startDiscovery();
            Log.d(TAG, "setup receiver registered");
        }
    }

    /**
     * Returns true when any item has the device's address; a null list, a null device or an empty
     * list gives false. For a list of two items where the second one matches, the loop returns on
     * the second pass.
     */
    protected boolean contains(List<BluetoothDeviceModel> list, BluetoothDevice btDevice) {
        if (list != null && btDevice != null) {
            for (BluetoothDeviceModel item : list) {
                Log.d(TAG, "contains equals");
                if (btDevice.getAddress().equals(item.getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void registerReceiver(IimportExportListener ioExportListener) {
        // Listeners reach this class only as the setupEndListener argument of setup.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setupFinalize() {
        Log.d(TAG, "setupFinalize entered");
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "setupFinalize receiver was unregistered yet");
            }
            // Cleared in both cases, so the next setup starts without a receiver.
            receiver = null;
            Log.d(TAG, "setupFinalize receiver unregistered");
        }
    }

    @Override
    public boolean isSetupMandatory() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // for support home on action bar
        if (item.getItemId() == android.R.id.home) {
            // The caller gets its own extras back with RESULT_OK and no gained text; without start
            // extras no result is set before finish.
            if (startExtras != null) {
                final Intent intentRet = getIntent();
                intentRet.putExtras(startExtras);
                cleanUp();
                setResult(Activity.RESULT_OK, intentRet);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving by back (or after a result) releases the receiver, the connection and the
     * service here.
     */
    @Override
    protected void onDestroy() {
        // cleanUp runs here on every way out, even after it already ran on the data path, which
        // its null checks allow.
        cleanUp();
        super.onDestroy();
    }

    public void cleanUp() {
        // The receiver goes first, then discovery, connection and service are stopped in that
        // order.
        setupFinalize();
        if (btServicePP != null) {
            btServicePP.cancelDiscovery();
            btServicePP.disconnect();
            btServicePP.stopService();
        }
        // Cleared so that a later call skips the service steps.
        btServicePP = null;
    }

    @Override
    protected void finalize() {
        // Relies on the same null checks as onDestroy, since by then cleanUp has usually run
        // already.
        cleanUp();
    }

}
