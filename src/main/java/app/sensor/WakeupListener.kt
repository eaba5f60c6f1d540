package app.sensor

/**
 * The geofence-break and boot-completed handler under the name [WakeupHandler] implements it by:
 * [Lifecycle2], whose `start` the geofence receiver calls and whose `stop` the start receiver calls
 * (the engine's own is `GeofenceManager`, the container's `lifecycle`).
 */
typealias WakeupListener = Lifecycle2

/** Runs the queued wakeup work; written from its implementer, [WakeupHandler]. */
interface WakeupAwaiter {
    suspend fun runOnce()
}
