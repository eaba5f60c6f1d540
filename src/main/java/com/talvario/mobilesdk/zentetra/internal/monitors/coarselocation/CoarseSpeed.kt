package com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation

/**
 * Indicates which kind of transportation mode a given change in speed indicates.
 */
enum class CoarseSpeed {
    /**
     * None is also reported when there are too few usable measurements, not only when the movement
     * is slow.
     */
    None, Low, Ambiguous, Vehicle, High
}
