package sk.telnonix.fog.io.impl.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Serial port (RFCOMM) link between two devices on Android's Bluetooth API.
 * <p>
 * The exporting side listens as a server ({@link #startService(boolean)}) and listens again after
 * a disconnect; the importing side connects to it as a client ({@link #connect(String)}). One
 * {@link #send(String)} is one message: its length (4 bytes) followed by its UTF-8 bytes, so a
 * text with line ends arrives whole. Listener callbacks run on the main thread.
 */
public class BluetoothSPP {
    private static final String TAG = "BluetoothSPP";

    /**
     * service record of this app, for a link between two Android devices
     */
    public static final UUID UUID_ANDROID_DEVICE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    /**
     * the standard serial port profile, for other devices
     */
    public static final UUID UUID_OTHER_DEVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String SERVICE_NAME = "FogSPP";

    private final BluetoothAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothConnectionListener connectionListener;
    private OnDataReceivedListener dataReceivedListener;
    private UUID uuid = UUID_ANDROID_DEVICE;
    /**
     * true from startService until stopService: the server listens, also again after a disconnect
     */
    private boolean listening = false;
    private BluetoothServerSocket serverSocket;
    private Thread acceptThread;
    private BluetoothSocket socket;
    private Thread connectionThread;

    public BluetoothSPP(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a Bluetooth service the adapter stays null. Listening then does nothing, and
        // connect only reports a failed connection.
        this.adapter = manager != null ? manager.getAdapter() : null;
    }

    /**
     * Tells about the connection of this device.
     */
    public interface BluetoothConnectionListener {
        void onDeviceConnected(String name, String address);

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    /**
     * Gets each received message.
     */
    public interface OnDataReceivedListener {
        void onDataReceived(byte[] data, String message);
    }

    public void setBluetoothConnectionListener(BluetoothConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.dataReceivedListener = listener;
    }

    /**
     * Prepares the service for a new connection: an earlier connection is closed. May be called
     * again before each connect.
     */
    public void setupService() {
        Log.i(TAG, "setupService entered");
        disconnect();
    }

    /**
     * Starts listening for a client without blocking.
     *
     * @param isAndroid true: the other side is this app on Android; false: any serial port device.
     */
    public synchronized void startService(boolean isAndroid) {
        Log.i(TAG, "startService entered, isAndroid: " + isAndroid);
        // The same uuid is used later by connect, so a client reaches a server on the other side
        // only when both chose the same kind of device.
        uuid = isAndroid ? UUID_ANDROID_DEVICE : UUID_OTHER_DEVICE;
        listening = true;
        listen();
    }

    /**
     * Opens the server socket and waits for one client in a thread of its own; the thread then
     * reads the connection.
     */
    private synchronized void listen() {
        // connected calls this again after each disconnect. After stopService the flag is false,
        // so the server does not open again.
        if (!listening || adapter == null) {
            return;
        }
        final BluetoothServerSocket server;
        try {
            server = adapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, uuid);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "listen err.: " + e.getMessage());
            return;
        }
        // Kept so that stopService can close the socket, which ends the blocked accept with an
        // IOException.
        serverSocket = server;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket accepted;
                try {
                    // Blocks until one client comes or the server socket is closed.
                    accepted = server.accept();
                } catch (IOException e) {
                    Log.d(TAG, "accept ended: " + e.getMessage());
                    return;
                } finally {
                    // The server socket is closed after one accept, so only one client is served
                    // at a time. A later listen opens a new socket.
                    close(server);
                }
                Log.d(TAG, "accepted a client");
                // The accept thread goes on as the reading thread of the connection.
                connected(accepted);
            }
        }, "BluetoothSPP-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Connects as a client to the device of the address; the result comes to the connection
     * listener.
     */
    public void connect(String address) {
        Log.i(TAG, "connect entered, address: " + address);
        if (adapter == null) {
            postConnectionFailed();
            return;
        }
        // A running device search slows a connection down, so it is stopped first.
        cancelDiscovery();
        final BluetoothSocket clientSocket;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            clientSocket = device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "connect err.: " + e.getMessage());
            postConnectionFailed();
            return;
        }
        synchronized (this) {
            // Stored before connecting, so that disconnect can close the socket and end a pending
            // connect.
            socket = clientSocket;
        }
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until the link is made or fails; that is why it runs on its own
                    // thread.
                    clientSocket.connect();
                } catch (IOException e) {
                    Log.e(TAG, "connect failed: " + e.getMessage());
                    close(clientSocket);
                    postConnectionFailed();
                    return;
                }
                connected(clientSocket);
            }
        }, "BluetoothSPP-connect");
        connectThread.setDaemon(true);
        connectThread.start();
    }

    /**
     * Runs in the thread that got the connection: tells the listener, then reads messages until
     * the connection ends; a listening server then listens again.
     */
    private void connected(final BluetoothSocket connectedSocket) {
        synchronized (this) {
            socket = connectedSocket;
            // Kept so that disconnect can interrupt this thread.
            connectionThread = Thread.currentThread();
        }
        BluetoothDevice device = connectedSocket.getRemoteDevice();
        final String address = device != null ? device.getAddress() : null;
        String deviceName = null;
        try {
            deviceName = device != null ? device.getName() : null;
        } catch (SecurityException e) {
            Log.w(TAG, "no permission for the device name");
        }
        final String name = deviceName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onDeviceConnected(name, address);
                }
            }
        });

        try {
            DataInputStream in = new DataInputStream(connectedSocket.getInputStream());
            while (true) {
                // readInt reads 4 big-endian bytes. The message "hi" arrives as 00 00 00 02 and
                // then 68 69. When the peer closes, readInt throws EOFException, an IOException,
                // which ends the loop.
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                final String message = new String(data, StandardCharsets.UTF_8);
                Log.d(TAG, "received bytes: " + data.length);
                // Each message gets its own array and string, so a posted runnable never sees the
                // data of a later message.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataReceivedListener != null) {
                            dataReceivedListener.onDataReceived(data, message);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.d(TAG, "connection ended: " + e.getMessage());
        }
        close(connectedSocket);
        synchronized (this) {
            // The fields are cleared only if they still point to this connection, so a newer
            // connection made meanwhile is left alone.
            if (socket == connectedSocket) {
                socket = null;
            }
            if (connectionThread == Thread.currentThread()) {
                connectionThread = null;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onDeviceDisconnected();
                }
            }
        });
        // an interrupt ended the reading; clear it before the next accept
        Thread.interrupted();
        // Does nothing unless startService is in effect, so a client side does not start
        // listening.
        listen();
    }

    /**
     * Sends the text as one message on the open connection.
     */
    public void send(String data) {
        Log.i(TAG, "send entered");
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null) {
            Log.w(TAG, "send, not connected");
            return;
        }
        // The length counts UTF-8 bytes, not chars. "ä" is one char but two bytes, so 2 is written
        // before it.
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        try {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // Must match the readInt in connected; the other side reads exactly this many bytes as
            // one message.
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "send err.: " + e.getMessage());
        }
    }

    /**
     * Closes the connection; a started server listens again.
     */
    public synchronized void disconnect() {
        Log.i(TAG, "disconnect entered");
        // Closes only the connection. A server started by startService keeps listening, and listen
        // runs again when the reading thread ends.
        if (socket != null) {
            close(socket);
            socket = null;
        }
        // a blocked read ends by the closed socket, the interrupt ends it where closing does not
        if (connectionThread != null) {
            connectionThread.interrupt();
            connectionThread = null;
        }
    }

    /**
     * Stops listening and closes the connection.
     */
    public synchronized void stopService() {
        Log.i(TAG, "stopService entered");
        listening = false;
        // Closing makes the blocked accept throw, so the accept thread returns without connecting.
        if (serverSocket != null) {
            close(serverSocket);
            serverSocket = null;
        }
        if (acceptThread != null) {
            acceptThread.interrupt();
            acceptThread = null;
        }
        // listening is already false here, so the ending connection does not reopen the server.
        disconnect();
    }

    /**
     * Stops a running search for devices.
     */
    public void cancelDiscovery() {
        if (adapter != null) {
            try {
                adapter.cancelDiscovery();
            } catch (SecurityException e) {
                Log.w(TAG, "cancelDiscovery, no permission: " + e.getMessage());
            }
        }
    }

    /**
     * Listener calls are posted to the main thread, so they may touch views.
     */
    private void postConnectionFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onDeviceConnectionFailed();
                }
            }
        });
    }

    /**
     * Errors on close are only logged; the socket is given up either way.
     */
    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w(TAG, "close err.: " + e.getMessage());
        }
    }
}
