/*
 * Ties a partial wake lock to recording sessions: start collects the session flow until it ends or
 * is cancelled, acquiring or releasing for each session, and releases the lock on exit.
 */
package app.sensor

import android.os.PowerManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class WakeLockController(
    private val recordingManager: RecordingManager,
    powerManager: PowerManager,
) : Startable2 {
    private val wakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK,
        WakeLockController::class.java.simpleName,
    )

    override suspend fun start() {
        try {
            recordingManager.observeSession("WakeLockController")
                .onEach { session -> checkForWakeFulState(session) }
                .collect()
        } catch (e: Throwable) {
            // Cancellation ends collection quietly; other failures are logged at debug level, and
            // neither is rethrown.
            if (e !is CancellationException) {
                Logger2.logDebug(this::class.java.simpleName, "Wakelock controller failure", emptyMap(), e)
            }
        } finally {
            releaseWakeLock()
        }
    }

    // Holds the wake lock while a recording session is active and lets it go otherwise.
    private fun checkForWakeFulState(state: ConfiguredState) {
        if (state.isWakeful) {
            // The isHeld check keeps repeated wakeful sessions from stacking reference-counted
            // acquisitions.
            if (!wakeLock.isHeld) wakeLock.acquire()
        } else {
            releaseWakeLock()
        }
    }

    /**
     * A failing release is logged instead of thrown, so the finally block in start never throws
     * from here.
     */
    fun releaseWakeLock() {
        try {
            if (wakeLock.isHeld) wakeLock.release()
        } catch (e: Throwable) {
            logClassError(WakeLockController::class.java, Logger2, "Failure releasing wakelock", emptyMap(), e)
        }
    }
}
