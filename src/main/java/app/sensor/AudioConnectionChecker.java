/*
 * Reports audio availability: true only when a Bluetooth adapter exists, is enabled, and has its
 * headset or A2DP profile connected.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

public final class AudioConnectionChecker implements Availability {
    public final BluetoothAdapter adapter;

    public AudioConnectionChecker(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isAvailable() {
        // With no adapter, Bluetooth audio is reported as unavailable instead of throwing.
        if (adapter == null) {
            return false;
        }

        // Either connected profile is enough; the A2DP state is queried only when the headset
        // profile is not connected.
        return adapter.isEnabled() &&
                (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                        adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED);
    }
}
