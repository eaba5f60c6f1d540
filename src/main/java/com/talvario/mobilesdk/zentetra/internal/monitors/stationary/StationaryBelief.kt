package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

/**
 * None is also the starting value of every monitor's belief before any belief is computed.
 */
public enum class StationaryBelief {
    /**
     * We don't know if stationary or not due to missing or low accuracy location information
     */
    None,

    /**
     * We believe we are stationary
     */
    Stationary,

    /**
     * We believe we are not stationary
     */
    NotStationary
}
