/*
 * Decides, once per instance, what to do with a trip left unfinished by an earlier run.
 * checkInterruptedTrip asks DriveDb for a restartable trip. If the trip is still within the
 * configured window, it is marked as the restartable drive and a delayed EndInterruptedTripWorker
 * job is queued for when the window passes. Otherwise an interrupted stop tuple is written and a
 * TRIP_INTERRUPTED device event is recorded. Jobs are keyed by a unique work name per trip, so
 * scheduleEndTrip and cancelEndTrip address the same job.
 */
package com.talvario.sdk

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.util.StringUtils
import java.util.concurrent.TimeUnit

internal class InterruptedTripManager(
    private val driveDb: DriveDb,
    private val tupleWriter: TupleWriter,
    private val deviceEventsManager: DeviceEventsManagerInterface,
    private val internalConfiguration: InternalConfiguration,
    private val workManager: WorkManager
) {

    /**
     * Guarded by the instance lock. Once set, later checkInterruptedTrip calls return at once.
     */
    private var restartChecked = false

    fun checkInterruptedTrip() {
        var interrupted = false
        synchronized(this) {
            if (restartChecked) {
                CLog.v(TAG, "already checked")
                return
            }
            restartChecked = true
            val previousTrip = driveDb.getRestartableTrip()
            if (previousTrip != null) {
                val restartableTripMaxMinutes =
                    internalConfiguration.getRestartableTripMaxMinutes()
                if (previousTrip.isRestartable(restartableTripMaxMinutes)) {
                    // Example: a 10-minute window with 240000 ms elapsed gives (600000 - 240000 +
                    // 15000) / 1000 = 375 s until the end job runs. The division keeps whole
                    // seconds.
                    val elapsed = Clock.now() - previousTrip.lastUpdateTime
                    // seconds left in the restart window, plus a 15 s margin
                    val delay = (restartableTripMaxMinutes * 60000 - elapsed + 15000) / 1000
                    CLog.d(
                        TAG,
                        "Found restartable trip " + StringUtils.getShortenedString(previousTrip.driveId) + " waiting " + restartableTripMaxMinutes + "m"
                    )
                    CLog.d(
                        TAG,
                        "Time elapsed since last update=$elapsed"
                    )
                    // The trip stays recorded as the restartable drive while its end job is
                    // pending; both other branches set it to null.
                    driveDb.setRestartableDriveId(previousTrip.driveId)
                    scheduleEndTrip(previousTrip.driveId, delay.toInt())
                } else {
                    interrupted = true
                    driveDb.setRestartableDriveId(null)
                    tupleWriter.record(StartStopTuple.getInterruptedStop(previousTrip.driveId))
                }
            } else {
                CLog.i(
                    TAG,
                    "No restartable trip found"
                )
                driveDb.setRestartableDriveId(null)
            }
        }
        // Recorded after the lock is released, so the events manager is not called while this
        // instance is locked.
        if (interrupted) {
            deviceEventsManager.record(DeviceEvent.TRIP_INTERRUPTED)
        }
    }

    @Synchronized
    fun scheduleEndTrip(tripId: String, delaySecs: Int): EnqueuedWorkRequest {
        CLog.i(TAG, "schedule $tripId delay=$delaySecs")
        val workName = EndInterruptedTripWorker.getUniqueWorkName(tripId)
        workManager.cancelUniqueWork(workName)
        val request = OneTimeWorkRequest.Builder(EndInterruptedTripWorker::class.java)
            .setInitialDelay(delaySecs.toLong(), TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .setInputData(Data.Builder().putString(DRIVE_ID_DATA_KEY, tripId).build())
            .build()
        val operation = workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
        return EnqueuedWorkRequest(request.id, operation)
    }

    @Synchronized
    fun cancelEndTrip(tripId: String) {
        workManager.cancelUniqueWork(
            EndInterruptedTripWorker.getUniqueWorkName(tripId)
        )
    }

    companion object {
        private const val TAG = "InterruptedTripManager"
        private const val DRIVE_ID_DATA_KEY = "DRIVE_ID_DATA_KEY"

        private var instance: InterruptedTripManager? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): InterruptedTripManager {
            if (instance == null) {
                Sdk.throwIfNotInitialized()
                CLog.d(TAG, "get")
                val driveDb = DriveDb.get(context)
                val tupleWriter = SdkComponentImpl.instance.tupleWriter
                val deviceEventsManager = SdkComponentImpl.instance.deviceEventsManager
                val internalConfiguration = SdkComponentImpl.instance.internalConfiguration
                val workManager = WorkManager.getInstance(context)
                instance = InterruptedTripManager(
                    driveDb, tupleWriter, deviceEventsManager, internalConfiguration,
                    workManager
                )
            }
            return instance!!
        }
    }
}
