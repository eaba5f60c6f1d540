package com.talvario.sdk.clog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.CLog
import com.talvario.sdk.DefaultCoreEnv
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The device-log upload DeviceLogHandler schedules (unique work "upload_device_logs", on a connected network),
 * written from it: the current log file is first rotated into the upload directory (MSG_ROTATE with the latch the
 * handler releases), then CLogUploader sends the waiting files; files left over (a transient failure) ask for a retry.
 */
class UploadDeviceLogsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        CLog.deviceLogHandler?.let { handler ->
            val rotated = CountDownLatch(1)
            handler.obtainMessage(DeviceLogHandler.MSG_ROTATE, rotated).sendToTarget()
            rotated.await(30, TimeUnit.SECONDS)
        }
        return if (CLogUploader(DefaultCoreEnv(applicationContext)).uploadWaitingLogs()) Result.retry() else Result.success()
    }
}
