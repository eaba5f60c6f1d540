/*
 * Uploads one SVR alert per job, built from the mac, ts, beacon int and optional location JSON
 * that SvrTagHandler put into the work input. doWork turns the server's answer into a WorkManager
 * result, and getForegroundInfo supplies the notification that expedited work may need.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.SvrAlert
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Uploads an SVR alert; its work is enqueued by [SvrTagHandler].
 */
internal class SvrUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // If the SDK is not initialized, the job fails without retry.
        return if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            ListenableWorker.Result.failure()
        } else {
            val mac = inputData.getString("mac")
            val ts = inputData.getLong("ts", -1)
            val b = inputData.getInt("beacon", -1)
            val locJson = inputData.getString("location")
            var loc: Location? = null
            if (locJson != null) {
                // Malformed location JSON is logged and left as null, so the alert is still sent,
                // just without a location.
                try {
                    loc = GsonHelper.gson.fromJson<Any>(locJson, object : TypeToken<Location>() {}.type) as? Location
                } catch (e: JsonSyntaxException) {
                    CLog.e(TAG, "Failed to parse location $locJson", e)
                }
            }
            val type = SvrBeaconType.getBeaconType(b)
            val alert = SvrAlert(ts, mac, loc, type)

            CLog.i(TAG, "doWork ts=$ts mac=$mac loc=$loc beaconType=$type sending $alert " + " Worker started with id: $id")

            val task = AppServerSVRTask(applicationContext, alert)
            val status = task.makeRequest()
            CLog.v(TAG, "status=$status code=${task.code}")

            // Only SUCCESS completes the job. Codes 400–499 fail it for good. Every other code
            // retries under the 30-second exponential backoff set in SvrTagHandler.
            if (status === NetworkResultStatus.SUCCESS) {
                ListenableWorker.Result.success()
            } else if (task.code in 400..499) {
                //bad request, no retry
                CLog.w(TAG, "sent $alert rejected, code=${task.code}")
                ListenableWorker.Result.failure()
            } else {
                CLog.i(TAG, "send $alert transient network error, code=${task.code}")
                ListenableWorker.Result.retry()
            }
        }
    }

    /**
     * Throws unless a provider has been set through SvrNotificationProvider.set and returns a
     * non-null ForegroundInfo.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        var info: ForegroundInfo? = null
        val provider = SvrNotification.get()
        if (provider != null) {
            info = provider.foregroundInfo
        }
        if (info == null) {
            throw IllegalStateException("SvrNotificationProvider was not configured prior to the Worker execution")
        }
        return info
    }

    private companion object {
        const val TAG = "SvrUploadWorker"
    }
}
