/*
 * Turns a Bluetooth connection OS event into a BluetoothDiagnosticEvent. The time is kept as raw
 * millis and as a formatted age, the integer codes become labels, and the MAC address is hashed.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics.converters

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import app.time.format.ElapsedTimeFormatter
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import diagnostics.events.BluetoothDiagnosticEvent
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal fun BluetoothConnectionOsEvent.toDiagnosticEventRecord(ageFormatter: ElapsedTimeFormatter): BluetoothDiagnosticEvent =
    BluetoothDiagnosticEvent(
        eventMillis = time.millis,
        eventAge = ageFormatter.formatTimeSince(time),
        connectionState = when (connectionState) {
            // Only the listed codes get names; any other value keeps its number after an
            // "unexpected:" prefix, so a state of 1 becomes "unexpected:1".
            BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
            BluetoothProfile.STATE_CONNECTED -> "connected"
            else -> "unexpected:$connectionState"
        },
        deviceClass = when (deviceClass) {
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> "AUDIO_VIDEO_HANDSFREE"
            BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> "AUDIO_VIDEO_CAR_AUDIO"
            else -> "unexpected:$deviceClass"
        },
        bondState = when (bondState) {
            BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
            BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
            else -> "unexpected:$bondState"
        },
        connectionAction = connectionAction,
        // the MAC address is only reported as an uppercase hex SHA-256 digest
        macAddress = try {
            // toByteArray uses UTF-8, and each digest byte becomes two uppercase hex digits,
            // giving 64 characters. If SHA-256 is unavailable the field holds "no_algo".
            MessageDigest.getInstance("SHA-256")
                .digest(macAddress.toByteArray())
                .joinToString("") { String.format(Locale.US, "%02X", it) }
        } catch (e: NoSuchAlgorithmException) {
            "no_algo"
        }
    )
