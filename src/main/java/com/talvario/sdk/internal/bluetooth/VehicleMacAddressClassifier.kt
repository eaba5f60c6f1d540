package com.talvario.sdk.internal.bluetooth

/** Written from its implementation and the tuple factory: tells whether a MAC address is a known vehicle's. */
internal interface VehicleMacAddressClassifier {
    fun isKnownVehicleMacAddress(mac: String): Boolean
}
