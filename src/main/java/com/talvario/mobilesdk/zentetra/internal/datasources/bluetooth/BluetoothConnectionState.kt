/*
 * States a Bluetooth connection can be reported in, including Unknown.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth

enum class BluetoothConnectionState {
    Connected, Disconnected, Unknown
}
