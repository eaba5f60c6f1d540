package com.talvario.mobilesdk.zentetra.internal.datasources.car

/**
 * Kind of connection to a car.
 */
public enum class CarConnectionType {
    Disconnected,
    Native,
    Projection,
    /**
     * Unknown counts as not connected for isConnected.
     */
    Unknown,
}
