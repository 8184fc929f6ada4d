package sk.telnonix.fog.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Třída BtUtils poskytuje metody pro práci s Bluetooth
 */
public class BtUtils {
    /**
     * Zjistí, zda je Bluetooth zapnuto
     * @return true, pokud je Bluetooth zapnuto, jinak false
     */
    public static boolean isEnabled() {
        // Null on devices without Bluetooth, which counts as disabled.
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();

        if(blueAdapter != null && blueAdapter.isEnabled()){
            return true;
        }
        else{
            return false;
        }
    }
}
