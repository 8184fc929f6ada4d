/*
 * Shows Bluetooth devices in a RecyclerView, one row per list entry in list order, with the
 * device's name and address. A tap on a row hands that row's device model to the selection
 * listener. The list is kept by reference and not copied, so the caller changes its content and
 * must notify the adapter itself.
 */
package sk.telnonix.fog.ui.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sk.telnonix.fog.R;
import sk.telnonix.fog.model.BluetoothDeviceModel;
import sk.telnonix.fog.ui.IListItemSelectedListener;

/**
 * Binds found Bluetooth devices to device_adapter_view (name and address); a tapped row is
 * passed to the listener.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    private static final String TAG = "DeviceListAdapter";

    /**
     * The caller's list, which getItemCount and onBindViewHolder read directly; its size must
     * match what the adapter was last notified of.
     */
    private final List<BluetoothDeviceModel> devices;
    private final IListItemSelectedListener<BluetoothDeviceModel> listener;

    public DeviceListAdapter(List<BluetoothDeviceModel> devices, IListItemSelectedListener<BluetoothDeviceModel> listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDeviceModel device = devices.get(position);
        holder.name.setText(device.getName());
        holder.address.setText(device.getAddress());
        // The handler captures the device bound here, and a rebind of this holder replaces the
        // handler, so a tap reports the device the row currently shows.
        holder.itemView.setOnClickListener(v -> {
            Log.i(TAG, "onClick entered, device: " + device);
            if (listener != null) {
                listener.selectedItem(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Holds the name and address views of a row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvDeviceName);
            address = itemView.findViewById(R.id.tvDeviceAddress);
        }
    }
}
