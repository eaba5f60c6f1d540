/*
 * Tracks trip-state transitions and, when a new trip appears to start, deletes older data through
 * every RecordStore from the provider. setActive must turn it on first: consumeState ignores input
 * until then. Deactivation forgets the last state and sets timeInfo to 0L and then null.
 * consumeState stores the timestamp of trip-starting transitions in timeInfo before deciding
 * whether to call deleteOldImuData. deleteOldImuData deletes only when the oldest time read from
 * timeInfo falls before the trip start minus RETENTION_MILLIS, which is ten minutes in
 * milliseconds.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import java.util.concurrent.TimeUnit

class ImuCleanupManager(
        private val cleanupDaos: Provider<Array<RecordStore<*>>>,
        private val timeProvider: TimeProvider,
        private val timeInfo: LongValueHolder
) : StateDataConsumer {

    private var lastState: StateData? = null
    /**
     * Starts null, so the first setActive call always takes effect whichever value it passes, and
     * consumeState treats null as off.
     */
    private var enabled: Boolean? = null

    override fun setActive(v: Boolean) {
        if (enabled == v) return
        if (v) {
            timeInfo.set(timeProvider.getNanoTime())
        } else {
            clear()
        }
        enabled = v
    }

    suspend fun deleteOldImuData() {
        val lastTripStart = timeInfo.get()
        val oldestTimeToDelete = timeInfo.getValue()
        if (lastTripStart == null) return
        // Try to keep any buffered IMU data in case it contains the start of the trip.
        val lastIncludedIMUTimeOfPreviousTrip = lastTripStart - RETENTION_MILLIS
        // Example: a trip start of 1,000,000 minus the 600,000 retention gives a cutoff of
        // 400,000. An oldest time of 500,000 returns here, while 100,000 goes on to delete the
        // span from 100,000 to 400,000 after conversion.
        if (oldestTimeToDelete >= lastIncludedIMUTimeOfPreviousTrip) return
        CompositeLogger.logError(
                ImuCleanupManager::class.java.simpleName,
                "Deleting IMU data since last trip older than potential start buffer",
                hashMapOf(
                        "oldest_time_to_delete" to oldestTimeToDelete.toString(),
                        "last_potential_start_buffered" to
                                lastIncludedIMUTimeOfPreviousTrip.toString()
                ),
                null
        )
        val cleanupStartTimeNs = timeProvider.getElapsedSince(oldestTimeToDelete)
        val cleanupEndTimeNs = timeProvider.getElapsedSince(lastIncludedIMUTimeOfPreviousTrip)
        cleanupDaos.get().forEach { dao ->
            dao.deleteRange(
                    cleanupStartTimeNs,
                    cleanupEndTimeNs,
            )
        }
    }

    override suspend fun consumeState(data: StateData) {
        if (enabled != true) return
        val previous = lastState
        if ((previous != null && data.state == "UBI_WARMUP") ||
                (previous?.state == "UBI_MOVING" && data.state == "UBI_DRIVING") ||
                (previous?.state == "UBI_GEOFENCING" && data.state == "UBI_DRIVING")
        ) {
            timeInfo.set(data.timestamp as Long?)
        }
        if (previous?.state == "UBI_COOLDOWN" && data.state != "UBI_DRIVING") {
            timeInfo.set(data.timestamp)
        }
        // The timestamp updates above run first, so a MOVING to DRIVING step records the new start
        // and then deletes against it.
        val shouldResetBecauseNewTrip =
                previous != null &&
                        ((data.state == "UBI_DRIVING" && previous.state != "UBI_COOLDOWN") ||
                                (data.state == "UBI_REQUESTING" &&
                                        previous.state != "UBI_COOLDOWN") ||
                                (data.state == "UBI_GEOFENCING" &&
                                        previous.state == "UBI_MOVING"))
        if (shouldResetBecauseNewTrip) {
            deleteOldImuData()
        }
        lastState = data
    }

    private fun clear() {
        lastState = null
        timeInfo.set(0L)
        timeInfo.set(null)
    }

    companion object {
        private val RETENTION_MILLIS: Long = TimeUnit.MINUTES.toMillis(10)
    }
}
