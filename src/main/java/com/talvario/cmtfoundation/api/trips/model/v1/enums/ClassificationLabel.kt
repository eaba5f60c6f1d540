package com.talvario.cmtfoundation.api.trips.model.v1.enums

import kotlinx.serialization.Serializable

/**
 * Transportation modes used in the trip classification.
 */
@Serializable
enum class ClassificationLabel {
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
