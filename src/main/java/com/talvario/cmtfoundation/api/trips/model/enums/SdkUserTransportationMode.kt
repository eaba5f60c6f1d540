package com.talvario.cmtfoundation.api.trips.model.enums

/**
 * Transportation modes used in the trip classification.
 */
enum class SdkUserTransportationMode {
    /**
     * Mirrors ClassificationLabel constant for constant, so a mapping by name or ordinal needs
     * both lists kept in step.
     */
    DRIVER,
    PASSENGER,
    NOTCAR,
    FOOT,
    BIKE,
    TRAIN,
    BOAT,
    BUS,
    MOTORCYCLE,
    PLANE,
    OTHER,
    DRIVER_NO_DISTRACTION,
}
