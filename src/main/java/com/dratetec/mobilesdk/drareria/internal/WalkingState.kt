package com.dratetec.mobilesdk.drareria.internal

/**
 * The wake-up geofence's state as the geofence manager publishes it (written from its users:
 * `GeofenceManager`, `ReplantEmitter`, the foreground-service updater). Triggered while a replant is
 * pending after a break or a boot (assumed: nothing else sets Planting).
 */
enum class WalkingState {
    NotPlanted,
    Planted,
    Planting;

    val isTriggered: Boolean get() = this == Planting
}
