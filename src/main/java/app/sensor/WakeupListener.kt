package app.sensor

/**
 * Takes the wakeups the receivers report (`WakeupGeofenceReceiver`, `StartReceiver`); written from
 * its implementer, [WakeupHandler].
 */
interface WakeupListener {
    fun onGeofenceBreak()

    fun onBootCompleted()
}

/** Runs the queued wakeup work; written from its implementer, [WakeupHandler]. */
interface WakeupAwaiter {
    suspend fun runOnce()
}
