package com.talvario.sdk.types

/**
 * Where a recorded drive stands, from recording to its scored result. Written from its callers
 * (the drive summaries Syncher counts, TripSummaryMapper's mapping).
 */
enum class TripState {
    RECORDING,
    WAITING_FOR_UPLOAD,
    WAITING_FOR_RESULTS,
    COMPLETE,
    ERROR,
}
