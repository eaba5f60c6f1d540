/*
 * Runs as a WorkManager job that downloads the drive list from the app server, stores the drives
 * with their processing sequence, geocodes pending trips and makes sure AWS tokens exist.
 * scheduleFetch enqueues a single unique, network-constrained request named by TAG. doWork checks
 * initialization and authentication first, then calls GetDriveListTask.makeRequest. It maps the
 * outcome to failure for client rejections, retry for other errors, and success only after storing
 * the results.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log

import androidx.annotation.NonNull
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AwsTokens
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.TripListResponse
import com.talvario.sdk.util.AppServerUtil
import com.google.gson.reflect.TypeToken

import java.util.concurrent.TimeUnit

/**
 * Worker to download and store new results for drives. Retries on server errors and stops
 * itself if there is NOAUTH or the server rejects the request.
 */
internal open class FetchNewResultsWorker(context: Context, parameters: WorkerParameters) : Worker(
    context, parameters) {
    /**
     * Sends a request with no body (Void?) and parses a TripListResponse through the TypeToken.
     * handleResult only logs and reports SUCCESS; doWork reads the parsed response afterwards and
     * stores it.
     */
    internal open class GetDriveListTask(
        context: Context
    ) : AppServerTask<Void?, TripListResponse>(context,
        null,
        null,
        object : TypeToken<TripListResponse>() {}.type,
        TAG) {

        override fun getPath(): String {
            return "/mobile/v3/get_drive_list"
        }

        override fun getTag() = TAG

        override fun handleResult(tripListResponse: TripListResponse): NetworkResultStatus {
            CLog.v(TAG, "handleResult")
            return NetworkResultStatus.SUCCESS
        }

        override fun handleNetworkError(e: NetworkException) {
            CLog.v(TAG, "handleNetworkError")
        }

        // Each task instance reads the sequence number once, when it is constructed, and sends it
        // as the processing_sequence parameter.
        init {
            addParameter("processing_sequence",
                "${AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE")}")
        }
    }

    @NonNull
    override fun doWork(): Result {
        // Returning failure instead of retry means WorkManager does not run this request again;
        // another scheduleFetch call is needed.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            return Result.failure()
        }
        CLog.i(TAG, "doWork with Worker: $id")
        val model = FetchNewResultsModel(applicationContext)
        // Unauthenticated users also end the work without a retry, before any network call is
        // made.
        if (!UserManager.get(applicationContext).isAuthenticated()) {
            CLog.w(TAG, "onStartJob NOAUTH")
            return Result.failure()
        }
        val driveListTask = FetchNewResultsWorker.GetDriveListTask(applicationContext)
        val result = driveListTask.makeRequest()
        if (result != NetworkResultStatus.SUCCESS) {
            // Only codes 400 to 499 count as permanent; any other code on a non-success result
            // retries. For example, 401 gives failure and 503 gives retry.
            if (driveListTask.code >= 400 && driveListTask.code < 500) {
                CLog.w(TAG,
                    "server rejected code=${driveListTask.code} for Worker id: $id") //client error -- don't retry
                return Result.failure()
            }
            CLog.w(TAG, "server error code=${driveListTask.code} for Worker id: $id")
            return Result.retry() //try again later
        }
        // Results are stored only after a SUCCESS status, using the drives and processingSequence
        // fields of the parsed response.
        model.tripManager.storeDrives(driveListTask.response.drives,
            driveListTask.response.processingSequence,
            TAG)
        model.tripManager.geocodeManager.geocodePendingTrips()
        val env = DefaultCoreEnv(applicationContext)
        val awsTokensTask: AppServerTask<Void?, AwsTokens> = AppServerAwsTokensTask(env)
        // Tokens are requested only when AwsTokens.get() returns null. If that request fails, the
        // retry reruns the whole job, including downloading and storing the drive list again.
        if (AwsTokens.get() == null && awsTokensTask.makeRequest() != NetworkResultStatus.SUCCESS) {
            CLog.w(TAG, "Failed to refresh AWS tokens")
            return Result.retry()
        }
        CLog.i(TAG,
            "Downloaded new results response: " + model.tripManager.getResultStore()
                .summary())
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
        CLog.i(TAG, "Work stopped for Worker: $id")
    }

    companion object {
        private const val TAG = "FetchNewResultsWorker"

        @JvmStatic
        fun scheduleFetch(context: Context): EnqueuedWorkRequest {
            CLog.i(TAG, "schedule")
            val builder = OneTimeWorkRequest.Builder(FetchNewResultsWorker::class.java)
            // Exponential backoff doubles the delay from 30 seconds, giving 30, 60, 120 seconds
            // and so on between retries.
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            builder.setConstraints(constraints)
            val workManager = WorkManager.getInstance(context)
            val workRequest = builder.build()
            // REPLACE cancels any pending or running work under TAG, so repeated calls leave only
            // the newest request.
            val result = workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest)
            return EnqueuedWorkRequest(workRequest.id, result)
        }
    }
}
