package com.talvario.sdk.types

/**
 * Where a recorded drive stands on its way to the server. Written from its callers (Syncher
 * counts the WAITING_FOR_UPLOAD ones; the trip-summary mapper maps every constant).
 */
enum class TripState {
    RECORDING,
    WAITING_FOR_UPLOAD,
    WAITING_FOR_RESULTS,
    COMPLETE,
    ERROR,
}
