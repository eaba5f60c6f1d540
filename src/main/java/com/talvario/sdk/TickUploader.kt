/*
 * Runs tick-file work on one background looper thread: the public entry points only pack their
 * arguments into a Message, and UploadHandler does the rotation, trip-file bookkeeping and upload
 * on that thread in arrival order. Uploads go through syncNow, which checks authentication and
 * network, uploads pending files and sends stored notifications. It then records network activity
 * and tells the TickUploadCallback whether another attempt is needed. When an attempt is deferred
 * or incomplete and rescheduling was requested, scheduleTickUpload enqueues a unique WorkManager
 * job constrained by the Wi-Fi-only setting. The handler's recordingTrip flag, set at trip start
 * and cleared at trip stop, stops ROTATE and MOVEMENT_END from rotating mid-trip.
 */
package com.talvario.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.os.Message
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.talvario.sdk.internal.tickuploader.DrareRiaTickFileUploadManagerWrapper
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.util.ConcurrentUtils
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Manages rotation of tick files and scheduling of their upload through
 * [DrareRiaTickFileUploadManagerWrapper].
 */
class TickUploader @SuppressLint("UnsafeOptInUsageWarning") constructor(
    private val env: CoreEnv,
    private val tickFileUploader: DrareRiaTickFileUploadManagerWrapper
) {
    /**
     * Shared store: handleTripStop and handleInterruptedTrip register closed trip files here, and
     * syncNow sends and clears its stored notifications.
     */
    private val tickFileStore: TickFileStore = TickFileStore.get(env)
    /**
     * Guards the lazy creation in getHandler so that concurrent first callers start only one
     * thread and one handler.
     */
    private val handlerLock = Any()
    /**
     * Null until the first getHandler call; after that, every message goes to this single handler.
     */
    private var handler: UploadHandler? = null

    /**
     * Bundles the stop tuple with its callback, because an END_TRIP Message carries only one obj.
     */
    class TripStopRequest(
        val tuple: StartStopTuple,
        val callback: TickUploadCallback
    )

    inner class UploadHandler(looper: Looper) :
        ConcurrentUtils.MonitoredHandler("CmtTickUploader", looper) {

        /**
         * Read and written only inside handleMessage, so it stays on the looper thread and needs
         * no lock; it is true between START_TRIP and END_TRIP.
         */
        private var recordingTrip = false

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Senders must put a TickUploadCallback in obj or the cast below fails; arg1 == 1
                // means reschedule.
                ROTATE -> {
                    setEvent("ROTATE")
                    // During a trip the rotation is skipped but the sync below still runs, so
                    // pending files upload without closing the trip's file.
                    if (recordingTrip) {
                        CLog.w(TAG, "Skipping rotate while recording trip")
                    } else {
                        CLog.i(TAG, "Rotated ticks now, file=${rotateFile()}")
                    }
                    syncNow(
                        reschedule = msg.arg1 == 1,
                        uploadLogs = false,
                        uploadCallback = msg.obj as TickUploadCallback
                    )
                }
                START_TRIP -> {
                    setEvent("START_TRIP")
                    recordingTrip = true
                    // The file rotated out here is the pre-trip one, and the rotation in
                    // handleTripStop closes the file begun at this point.
                    CLog.i(TAG, "Rotated ticks at trip start, file=${rotateFile()}")
                }
                END_TRIP -> {
                    setEvent("END_TRIP")
                    recordingTrip = false
                    val tripStopRequest = msg.obj as TripStopRequest
                    handleTripStop(tripStopRequest)
                }
                INTERRUPTED_TRIP -> {
                    setEvent("INTERRUPTED_TRIP")
                    handleInterruptedTrip(msg.obj as String)
                }
                SYNC -> {
                    setEvent("SYNC")
                    syncNow(
                        reschedule = msg.arg1 == 1,
                        uploadLogs = msg.arg2 == 1,
                        uploadCallback = msg.obj as TickUploadCallback
                    )
                }
                // Unlike ROTATE, a movement end during a trip skips both rotation and upload and
                // reports finished(false) at once.
                MOVEMENT_END -> {
                    setEvent("MOVEMENT_END")
                    if (recordingTrip) {
                        CLog.w(TAG, "Skipping movement end rotate + upload while recording trip")
                        (msg.obj as TickUploadCallback).finished(false)
                    } else {
                        CLog.i(TAG, "Rotated ticks at movement end, file=${rotateFile()}")
                        syncNow(
                            reschedule = msg.arg1 == 1,
                            uploadLogs = msg.arg2 == 1,
                            uploadCallback = msg.obj as TickUploadCallback
                        )
                    }
                }
                else -> CLog.w(TAG, "Message type $msg")
            }
        }
    }

    /**
     * Rejects a null callback before any message is posted, because the ROTATE branch casts obj to
     * a non-null callback.
     */
    fun rotate(uploadCallback: TickUploadCallback?, reschedule: Boolean) {
        if (uploadCallback == null) {
            throw IllegalArgumentException("rotate called with null callback")
        }

        CLog.d(TAG, "${uploadCallback.id} rotate")

        val msg = Message.obtain()
        msg.what = ROTATE
        msg.arg1 = if (reschedule) 1 else 0
        msg.obj = uploadCallback
        getHandler().sendMessage(msg)
    }

    /**
     * Convenience form that posts a SYNC with no rescheduling and no log upload.
     */
    fun sync(uploadCallback: TickUploadCallback) {
        CLog.d(TAG, "${uploadCallback.id} sync")
        sync(uploadCallback, reschedule = false, uploadLogs = false)
    }

    /**
     * Runs synchronously on the calling thread; the handler calls it for ROTATE, SYNC and
     * MOVEMENT_END. The callback's argument means another attempt is needed, so an unauthenticated
     * user gets false.
     */
    fun syncNow(
        reschedule: Boolean,
        uploadLogs: Boolean,
        uploadCallback: TickUploadCallback
    ) {
        if (!env.userManager.isAuthenticated) {
            uploadCallback.finished(false)
            return
        }

        CLog.d(TAG, "${uploadCallback.id} syncNow start")

        // The Wi-Fi-only check here only chooses the log message; in both cases the attempt is
        // deferred.
        if (!env.connectionManager.isNetworkAvailable) {
            if (env.configuration.isUploadOnWifiOnly && !env.connectionManager.isWiFiConnected) {
                CLog.i(
                    TAG,
                    "${uploadCallback.id} deferring ticks upload because upload via wifi only is set to true and there is no wifi available"
                )
            } else {
                CLog.i(TAG, "${uploadCallback.id} deferring ticks upload because no network is available")
            }
            if (reschedule) {
                CLog.v(TAG, "scheduling trip upload")
                scheduleTickUpload("TickUploader-syncNow")
            }
            // Reports true so the caller knows the ticks are still waiting for upload.
            uploadCallback.finished(true)
            return
        }

        // A false result from upload() means files remain, and notifications are tried only once
        // every upload succeeded. Example: upload() false gives pendingUploads true,
        // notificationsSent false, pendingNotifications true and needsReschedule true.
        val pendingUploads = !tickFileUploader.upload()
        val notificationsSent = !pendingUploads && tickFileStore.sendNotifications()
        if (notificationsSent) {
            // Notifications are cleared only after a successful send, so failed ones stay for the
            // next sync.
            tickFileStore.clearNotifications()
        }
        val pendingNotifications = !notificationsSent

        // storing of metadata about activity on the network (this should be done after
        // the upload attempts)
        val networkActivityTuple = NetworkActivityTuple.getTuple()
        if (networkActivityTuple == null) {
            CLog.d(
                TAG, "${uploadCallback.id} NetworkActivityTuple was null"
            )
        }

        // The tuple is recorded even when null; the check above only logs.
        env.tupleWriter.record(networkActivityTuple)

        val needsReschedule = pendingUploads || pendingNotifications

        CLog.i(
            TAG,
            "${uploadCallback.id} sync ended needsReschedule=$needsReschedule pendingUploads=$pendingUploads pendingNotifications=$pendingNotifications"
        )

        // A job is enqueued only when work remains and the caller asked for rescheduling;
        // otherwise needsReschedule just reaches the callback.
        if (needsReschedule && reschedule) {
            CLog.v(TAG, "scheduling trip upload")
            scheduleTickUpload("TickUploader-syncNow")
        }

        if (uploadLogs) {
            CLog.v(TAG, "uploading device logs")
            CLog.scheduleUpload()
        }

        uploadCallback.finished(needsReschedule)
    }

    /**
     * Cancels under both tags because the Wi-Fi-only setting, and with it the tag
     * scheduleTickUpload picks, may have changed since a job was enqueued.
     */
    @Keep
    fun cancelTickUpload(trigger: String) {
        val context = env.context
        val workManager = WorkManager.getInstance(context)

        CLog.i(TAG, "cancelling any existing Worker, trigger=$trigger")

        workManager.cancelAllWorkByTag("TickUploader-UNMETERED")
        workManager.cancelAllWorkByTag("TickUploader-CONNECTED")
    }

    @Keep
    fun scheduleTickUpload(trigger: String): EnqueuedWorkRequest {
        val context = env.context
        val workManager = WorkManager.getInstance(context)

        val builder = OneTimeWorkRequest.Builder(TickUploadWorker::class.java)

        // The tag also serves as the unique work name, so at most one job per network mode is
        // queued.
        val (tag, networkType) = if (env.configuration.isUploadOnWifiOnly) {
            Pair("TickUploader-UNMETERED", NetworkType.UNMETERED)
        } else {
            Pair("TickUploader-CONNECTED", NetworkType.CONNECTED)
        }

        // Exponential backoff from 30 seconds makes a retried worker wait about 30, then 60, then
        // 120 seconds between attempts.
        builder.addTag(tag)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)

        CLog.i(TAG, "schedule, trigger=$trigger tag=$tag")

        builder.setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .build()
        )

        val workRequest = builder.build()
        // KEEP leaves any unfinished job of the same name in place and drops this request, and
        // then the returned id names a request that is not run.
        val wmFuture: Operation = workManager.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.KEEP,
            workRequest
        )
        return EnqueuedWorkRequest(workRequest.id, wmFuture)
    }

    /**
     * Any failure is logged and rethrown as FilterEngineException on the handler thread, so the
     * callback carried by the current message is then not called.
     */
    private fun rotateFile(): String {
        return try {
            tickFileUploader.rotate()
        } catch (ex: Exception) {
            CLog.e(TAG, "exception thrown when trying to close filterengine file: ${ex.message}")
            throw FilterEngineException(ex)
        }
    }

    private fun handleTripStop(tripStopRequest: TripStopRequest) {
        val tuple = tripStopRequest.tuple
        val callback = tripStopRequest.callback
        val closeFile = rotateFile()
        CLog.v(TAG, "closeFile $closeFile")
        // A phantom trip's file is rotated but not registered, so its ticks are not tied to a
        // drive and no upload is scheduled.
        if (tuple.isPhantom()) {
            // Don't schedule an upload but don't move the tick data either.
            CLog.i(TAG, "Postponing upload of phantom $tuple")
            callback.finished(false)
        } else {
            tickFileStore.addTripFile(
                closeFile,
                Objects.requireNonNull(tuple.driveId)
            )
            // Posts a SYNC behind the current message instead of syncing inline, with both
            // rescheduling and log upload turned on.
            sync(callback, reschedule = true, uploadLogs = true)
        }
    }

    /**
     * Interrupted trips skip the phantom check and leave the upload to a WorkManager job rather
     * than an immediate sync.
     */
    private fun handleInterruptedTrip(driveId: String) {
        val closeFile = rotateFile()
        CLog.i(TAG, "onInterruptedTrip: closeFile $closeFile")
        tickFileStore.addTripFile(closeFile, driveId)
        scheduleTickUpload("TickUploader-onInterruptedTrip")
    }

    /**
     * The thread is created on first use, such as the first rotate or onTripStart call, and the
     * same handler is returned from then on.
     */
    fun getHandler(): UploadHandler {
        synchronized(handlerLock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler")
                val thread = ConcurrentUtils.MonitoredHandlerThread("CmtTickUploader", true)
                thread.start()
                handler = UploadHandler(thread.looper)
            }
            return handler!!
        }
    }

    /**
     * Posts the request instead of calling syncNow directly; arg1 and arg2 carry reschedule and
     * uploadLogs as 1 or 0.
     */
    fun sync(
        uploadCallback: TickUploadCallback,
        reschedule: Boolean,
        uploadLogs: Boolean
    ) {
        CLog.d(TAG, "${uploadCallback.id} sync")
        val msg = Message.obtain()
        msg.what = SYNC
        msg.arg1 = if (reschedule) 1 else 0
        msg.arg2 = if (uploadLogs) 1 else 0
        msg.obj = uploadCallback
        getHandler().sendMessage(msg)
    }

    /**
     * Carries no payload; it only sets recordingTrip and rotates, so no callback is invoked for
     * it.
     */
    fun onTripStart() {
        getHandler().sendEmptyMessage(START_TRIP)
    }

    fun onTripStop(
        tuple: StartStopTuple,
        uploadCallback: TickUploadCallback
    ) {
        val msg = Message.obtain()
        msg.what = END_TRIP
        msg.obj = TripStopRequest(tuple, uploadCallback)
        getHandler().sendMessage(msg)
    }

    fun onMovementEnd(
        uploadCallback: TickUploadCallback,
        reschedule: Boolean,
        uploadLogs: Boolean
    ) {
        val msg = Message.obtain()
        msg.what = MOVEMENT_END
        msg.arg1 = if (reschedule) 1 else 0
        msg.arg2 = if (uploadLogs) 1 else 0
        msg.obj = uploadCallback
        getHandler().sendMessage(msg)
    }

    fun uploadInterruptedTrip(driveId: String) {
        val msg = Message.obtain()
        msg.what = INTERRUPTED_TRIP
        msg.obj = driveId
        getHandler().sendMessage(msg)
    }

    companion object {

        const val TAG = "TickUploader"
        /**
         * These distinct what codes are dispatched in UploadHandler.handleMessage; any other code
         * is only logged.
         */
        internal const val ROTATE = 1000
        internal const val END_TRIP = 1001
        internal const val SYNC = 1002
        internal const val START_TRIP = 1003
        internal const val INTERRUPTED_TRIP = 1004
        internal const val MOVEMENT_END = 1005

        @JvmStatic
        @Synchronized
        operator fun get(context: Context): TickUploader {
            // The first get call of either overload creates the singleton; later calls return it
            // and ignore their argument.
            if (instance == null) {
                instance = TickUploader(
                    DefaultCoreEnv(context),
                    SdkComponentImpl.instance.tickFileUploader
                )
            }
            return instance!!
        }

        @Deprecated("")
        @JvmStatic
        @Synchronized
        operator fun get(
            env: CoreEnv
        ): TickUploader {
            if (instance == null) {
                instance = TickUploader(
                    env,
                    SdkComponentImpl.instance.tickFileUploader
                )
            }
            return instance!!
        }

        @JvmStatic
        @Synchronized
        fun set(newInstance: TickUploader?) {
            // Replaces the singleton; passing null makes the next get build a fresh instance.
            instance = newInstance
        }

        private var instance: TickUploader? = null
    }
}
