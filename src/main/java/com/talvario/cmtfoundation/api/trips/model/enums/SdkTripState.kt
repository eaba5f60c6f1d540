package com.talvario.cmtfoundation.api.trips.model.enums

/**
 * Represents the state of a trip.
 */
enum class SdkTripState {
    /**
     * The trip is still in recording mode, i.e. data collection is ongoing.
     */
    RECORDING,

    /**
     * The trip has been recorded, and is waiting to be uploaded.
     */
    WAITING_FOR_UPLOAD,

    /**
     * The trip data has been uploaded for processing, and is waiting for results.
     */
    WAITING_FOR_RESULTS,

    /**
     * Processing for a trip is complete.
     */
    COMPLETE,

    /**
     * An error has occurred while recording or processing a trip.
     */
    ERROR,
}
