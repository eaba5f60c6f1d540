package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** Activity types reported by activity recognition. */
enum class DetectedActivityType {
    IN_VEHICLE, ON_BICYCLE, ON_FOOT, RUNNING, STILL, TILTING, UNKNOWN, WALKING, UNMATCHED
}
