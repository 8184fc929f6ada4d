/*
 * Binds the device_adapter_view layout, a LinearLayout root with two TextViews. bind looks up
 * tvDeviceAddress, takes the root as tvDeviceLayout, then looks up tvDeviceName, and throws with
 * the name of the first absent id. inflate inflates the layout and hands the root to bind.
 */
package sk.telnonix.fog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.telnonix.fog.R;

public final class DeviceAdapterViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDeviceAddress;

    /**
     * The same view as rootView, taken from the cast in bind.
     */
    @NonNull
    public final LinearLayout tvDeviceLayout;

    @NonNull
    public final TextView tvDeviceName;

    private DeviceAdapterViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDeviceAddress, @NonNull LinearLayout tvDeviceLayout,
            @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.tvDeviceAddress = tvDeviceAddress;
        this.tvDeviceLayout = tvDeviceLayout;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's root; a true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.device_adapter_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAdapterViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvDeviceAddress;
            TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceAddress == null) {
                break missingId;
            }

            // The cast sits between the two lookups. A missing tvDeviceAddress is therefore
            // reported before a wrong root type, while a wrong root type throws ClassCastException
            // before a missing tvDeviceName is checked.
            LinearLayout tvDeviceLayout = (LinearLayout) rootView;

            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            return new DeviceAdapterViewBinding((LinearLayout) rootView, tvDeviceAddress,
                tvDeviceLayout, tvDeviceName);
        }
        // id holds whichever of the two TextView ids failed its lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
