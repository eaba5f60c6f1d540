/*
 * Keeps a reference to at most one pending DelayedProcessExit job, launched in GlobalScope.
 * onSensorUpdate starts a new delayed job and cancels the one it replaces. onGeofenceBroken
 * cancels the pending job without starting another.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DelayedProcessExit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

internal class ProcessExitScheduler(
    val processExitExecutor: SensorConverter,
) : GeofenceCallbacks {
    private val scheduledJob: AtomicReference<Job?> = AtomicReference<Job?>(null)

    override fun onSensorUpdate(
        delayMs: Long,
        timestamp: Int,
    ) {
        // getAndSet swaps atomically, so when two updates race, each cancels exactly the job it
        // displaced and the job stored last survives.
        scheduledJob.getAndSet(
            GlobalScope.launch(
                block = DelayedProcessExit(delayMs, this, timestamp, null),
            ),
        )?.cancel(null)
    }

    override fun onGeofenceBroken() {
        scheduledJob.getAndSet(null)?.cancel(null)
    }
}
