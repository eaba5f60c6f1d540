package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.tuple.StartStopTuple

/**
 * The work InterruptedTripManager.scheduleEndTrip enqueues (written from it): when the restart
 * window of an interrupted trip is over, the trip gets its interrupted stop and stays restartable
 * no longer.
 */
class EndInterruptedTripWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!Sdk.isInitialized()) return Result.failure()
        val driveId = inputData.getString("DRIVE_ID_DATA_KEY")
        CLog.i(TAG, "ending interrupted trip $driveId")
        DriveDb.get(applicationContext).setRestartableDriveId(null)
        SdkComponentImpl.instance.tupleWriter.record(StartStopTuple.getInterruptedStop(driveId))
        return Result.success()
    }

    companion object {
        private const val TAG = "EndInterruptedTripWorker"

        @JvmStatic
        fun getUniqueWorkName(tripId: String): String = "EndInterruptedTrip-$tripId"
    }
}
