package sk.telnonix.fog.model;

import android.bluetooth.BluetoothDevice;

/**
 * A found Bluetooth device as shown in the device list.
 */
public class BluetoothDeviceModel {

    private final String name;
    private final String address;

    public BluetoothDeviceModel(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * Takes the name and the MAC address of the device.
     */
    public static BluetoothDeviceModel fromBluetoothDevice(BluetoothDevice device) {
        // A device whose name is unknown gives a null name. On newer Android, getName without the
        // connect permission throws SecurityException, which is not caught here.
        return new BluetoothDeviceModel(device.getName(), device.getAddress());
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "BluetoothDeviceModel{name='" + name + "', address='" + address + "'}";
    }
}
