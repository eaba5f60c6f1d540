package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Handles waking the SDK on boot completion or a geofence break.
 */
class WakeupHandler(private val initializer: Initializer) :
    WakeupListener,
    WakeupAwaiter {

    /**
     * Buffered so the callbacks' trySend never suspends; a failed send is only logged.
     */
    private val wakeupChannel = Channel<suspend () -> Unit>(Channel.BUFFERED)

    override fun onBroken() {
        MetadataDecoder.logTrySendFailure(
            "InitAwaitWakeupGeofenceBreakHandler.onGeofenceBreak",
            wakeupChannel.trySend { awaitInitialization().onBroken() }
        )
    }

    override fun stop() {
        MetadataDecoder.logTrySendFailure(
            "InitAwaitWakeupGeofenceBreakHandler.onBootCompleted",
            wakeupChannel.trySend { awaitInitialization().stop() }
        )
    }

    /**
     * Runs the queued wakeup work as geofence breaks and boot completions arrive.
     */
    override suspend fun runOnce() {
        // The channel is never closed here, so this runs until cancelled and passes queued blocks
        // to InvokeCollector in arrival order.
        wakeupChannel.receiveAsFlow().collect { it() }
    }

    /** Waits for the SDK to be initialized. */
    suspend fun awaitInitialization() = initializer.awaitInitialized().lifecycle
}
