/*
 * Flags a MAC as a known vehicle address when it starts with any configured prefix; the prefixes
 * are lowercased once at construction, and those shorter than 8 characters are dropped.
 */
package com.talvario.sdk.internal.bluetooth

import com.talvario.sdk.InternalConfiguration

internal class VehicleMacAddressClassifierImpl (
    internalConfiguration: InternalConfiguration
) : VehicleMacAddressClassifier {

    private val macPrefixes: Set<String> = internalConfiguration.getBtAutoMacPrefixSet()
        .map {
            it.lowercase()
        }
        .filter {
            it.length >= BluetoothDeviceUtils.BLUETOOTH_MAC_PREFIX_LENGTH
        }.toSet()

    override fun isKnownVehicleMacAddress(mac: String): Boolean {
        return macPrefixes.any {
            // Matching ignores case because both the MAC and the prefixes are lowercased.
            mac.lowercase().startsWith(it)
        }
    }
}
