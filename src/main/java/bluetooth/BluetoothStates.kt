/*
 * Reports whether a BluetoothConnectionState counts as connected: only Connected does, while
 * Unknown and Disconnected give false.
 */
package bluetooth

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState

fun BluetoothConnectionState.isConnected(): Boolean {
    return when (this) {
        BluetoothConnectionState.Connected -> true
        BluetoothConnectionState.Unknown, BluetoothConnectionState.Disconnected -> false
    }
}
