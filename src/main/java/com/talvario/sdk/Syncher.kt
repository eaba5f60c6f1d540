/*
 * Runs syncs with the app server one at a time on a single background handler thread, and
 * schedules WorkManager jobs that run SyncWorker. Callers post sync, poke or device-settings
 * requests as messages. SyncHandler routes each message to processSync or handleDeviceSettings,
 * which call the app server tasks and report through SyncCallback.finished, where true asks for a
 * retry. A fully successful processSync stores a randomized "syncher_allow_poke_ts" in shared
 * preferences, and pokes that arrive before that time are skipped. Device-settings posts gather
 * preferences, permission states, the pending upload count and recent device events into one
 * DeviceSettingsRequest.
 */
package com.talvario.sdk

import helpers.SharedHelpers
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.talvario.sdk.clog.CLogUploader
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.DeviceSettingsRequest
import com.talvario.sdk.types.ZenteTraType
import com.talvario.sdk.types.TripState
import com.talvario.sdk.util.ConcurrentUtils
import com.talvario.sdk.util.MathUtil
import com.talvario.sdk.util.PermissionUtils
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Schedules and runs syncs with the app server on a dedicated handler thread.
 */
internal class Syncher(
    private val env: CoreEnv,
    private val configFetcher: ConfigFetcher,
    private val clogUploader: CLogUploader,
    private val db: DriveDb,
    private val nonStartManager: NonStartManagerInterface,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val cmsProvider: CmsProvider,
    private val countryMonitor: CountryMonitor,
    private val deviceEventsManager: DeviceEventsManagerInterface,
) : WorkEnqueuer {
    /**
     * Created on first use in getHandler under handlerLock and reused afterwards, so every posted
     * message runs in order on the same thread.
     */
    private var handler: SyncHandler? = null
    private val handlerLock = Any()
    /**
     * Holds the request from whichever schedule path ran last, so a recurring schedule overwrites
     * a one-time one here even though WorkManager tracks them under different unique names.
     */
    private var lastWorkRequest: EnqueuedWorkRequest? = null

    companion object {
        const val TAG = "Syncher"
        /**
         * SyncHandler switches on these codes and logs a warning for any other value.
         */
        const val MSG_SYNC = 1000
        const val MSG_POKE = 1001
        const val MSG_UPDATE_DEVICE_SETTINGS = 1002

        /** one hour in ms; pokes wait at least half of it plus a random part of up to a full hour */
        @JvmField
        val HOUR_MS = TimeUnit.HOURS.toMillis(1L).toInt()

        private var instance: Syncher? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): Syncher {
            // The first call builds every collaborator, three of them read from
            // SdkComponentImpl.instance at that moment. Later calls return the same instance and
            // ignore the context passed in.
            if (instance == null) {
                val env: CoreEnv = DefaultCoreEnv(context)
                instance = Syncher(
                    env,
                    ConfigFetcher.get(context),
                    CLogUploader(env),
                    DriveDb.get(context),
                    SdkComponentImpl.instance.nonStartManager,
                    DeviceInfoProvider.get(env),
                    CmsProvider(context),
                    SdkComponentImpl.instance.countryMonitor,
                    SdkComponentImpl.instance.deviceEventsManager
                )
            }
            return instance!!
        }
    }

    /**
     * Schedule sync work using WorkManager and return a reference to the scheduled WorkRequest.
     */
    fun schedule(isRecurring: Boolean): EnqueuedWorkRequest {
        return if (isRecurring) {
            scheduleRecurringWork()
        } else {
            scheduleOneTimeWork()
        }
    }

    private fun scheduleRecurringWork(): EnqueuedWorkRequest {
        CLog.i(
            TAG,
            "scheduleRecurring"
        )
        val context: Context = env.context
        val workManager: WorkManager = WorkManager.getInstance(context)
        // Runs every 4 hours, only on a connected network, with linear backoff in 30-second steps.
        // The request is marked with IS_RECURRING=true.
        val builder: PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
            SyncWorker::class.java,
            4L,
            TimeUnit.HOURS
        )
        builder.addTag("Syncher-recurring")
        builder.setBackoffCriteria(
            BackoffPolicy.LINEAR,
            30,
            TimeUnit.SECONDS
        )
        val networkType = NetworkType.CONNECTED
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .build()
        builder.setConstraints(constraints)
        builder.setInputData(Data.Builder().putBoolean("IS_RECURRING", true).build())
        val workRequest: PeriodicWorkRequest = builder.build()
        // REPLACE cancels any periodic job already queued under "Syncher-recurring" and enqueues
        // this one, so repeated calls leave a single periodic job.
        val operation: Operation = workManager.enqueueUniquePeriodicWork(
            "Syncher-recurring",
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest,
        )
        // The id is known before the enqueue finishes. The Operation is returned with it so
        // callers can wait for the enqueue result.
        val workRequestId: UUID = workRequest.id
        val enqueuedWorkRequest: EnqueuedWorkRequest =
            EnqueuedWorkRequest(workRequestId, operation)
        lastWorkRequest = enqueuedWorkRequest
        return enqueuedWorkRequest
    }

    private fun scheduleOneTimeWork(): EnqueuedWorkRequest {
        CLog.i(TAG, "schedule")
        val context: Context = env.context
        val workManager: WorkManager = WorkManager.getInstance(context)

        val syncUniqueKey = "Syncher"
        // One-time requests use exponential backoff starting at 30 seconds and carry
        // IS_RECURRING=false.
        val builder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(SyncWorker::class.java)
        builder.addTag(syncUniqueKey)
        builder.setBackoffCriteria(
            BackoffPolicy.EXPONENTIAL,
            30,
            TimeUnit.SECONDS
        )
        val networkType = NetworkType.CONNECTED
        val constraintsBuilder = Constraints.Builder().setRequiredNetworkType(networkType)
        builder.setInputData(Data.Builder().putBoolean("IS_RECURRING", false).build())
        builder.setConstraints(constraintsBuilder.build())
        val workRequest: OneTimeWorkRequest = builder.build()
        // With KEEP, if unfinished "Syncher" work already exists, this new request is dropped. Its
        // id is still returned and stored, so that id then belongs to a request WorkManager never
        // runs.
        val operation: Operation = workManager.enqueueUniqueWork(
            syncUniqueKey,
            ExistingWorkPolicy.KEEP,
            workRequest,
        )
        val workRequestId: UUID = workRequest.id
        val enqueuedWorkRequest: EnqueuedWorkRequest =
            EnqueuedWorkRequest(workRequestId, operation)
        lastWorkRequest = enqueuedWorkRequest
        return enqueuedWorkRequest
    }

    override fun getLastWorkRequest(): EnqueuedWorkRequest? {
        return lastWorkRequest
    }

    /** if enough time has elapsed then sync, else finish without syncing */
    fun poke(cb: SyncCallback) {
        CLog.v(TAG, "poke: start")
        // The callback travels in obj and is cast back in handleMessage.
        val m = Message.obtain()
        m.what = MSG_POKE
        m.obj = cb
        // The timing check runs on the handler thread, so it sees the timestamp written by any
        // sync queued ahead of this poke.
        getHandler().sendMessage(m)
    }

    /**
     * Send device settings if a network is available and the device is not roaming.
     * Otherwise finish right away with a failure.
     */
    fun sendDeviceSettings(cb: SyncCallback) {
        CLog.v(TAG, "sendDeviceSettings: start")
        // Checked on the caller's thread. With no network, or while roaming, the handler is never
        // used and the callback gets finished(true), which asks for a retry.
        if (env.connectionManager.isAnyNetworkAvailable() &&
            !env.connectionManager.isRoaming()
        ) {
            val m = Message.obtain()
            m.what = MSG_UPDATE_DEVICE_SETTINGS
            m.obj = cb
            getHandler().sendMessage(m)
        } else {
            CLog.v(TAG, "sendDeviceSettings: no network")
            cb.finished(true)
        }
    }

    /**
     * Run a full sync with the app server on the sync thread.
     */
    fun sync(cb: SyncCallback) {
        CLog.v(TAG, "sync: start")
        val m = Message.obtain()
        m.what = MSG_SYNC
        m.obj = cb
        getHandler().sendMessage(m)
    }

    inner class SyncHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // The cast runs before the switch, so a message whose obj is not a SyncCallback throws
            // here even if its code is unknown.
            val cb = msg.obj as SyncCallback
            when (msg.what) {
                MSG_SYNC -> processSync(cb)
                MSG_UPDATE_DEVICE_SETTINGS -> handleDeviceSettings(cb)
                MSG_POKE -> {
                    // The preference defaults to now, so when nothing is stored, now < allowPokeTs
                    // is false and the poke syncs.
                    val now = Clock.now()
                    val allowPokeTs = env.sp.getLong(
                        "syncher_allow_poke_ts", now
                    )
                    // A poke is skipped only while now is before the stored time and within one
                    // day of it. For example, a stored time of now + 40 min skips the poke, but
                    // now + 2 days is treated as stale and a sync runs.
                    if (now < allowPokeTs && abs(now - allowPokeTs) <= TimeUnit.DAYS.toMillis(1)
                    ) {
                        CLog.i(TAG, "Poke, skipped because done recently")
                        // finished(false) means no retry, because the skip counts as done.
                        cb.finished(false)
                    } else {
                        processSync(cb)
                    }
                }

                else -> CLog.w(TAG, "Unexpected message Type " + msg.what)
            }
        }
    }

    fun getHandler(): SyncHandler {
        synchronized(handlerLock) {
            if (handler == null) {
                CLog.v(
                    TAG, "creating handler"
                )
                val handlerThread = ConcurrentUtils.MonitoredHandlerThread(
                    TAG, true
                )
                handlerThread.start()
                handler = SyncHandler(handlerThread.looper)
            }
            return handler!!
        }
    }

    /**
     * The monitor is this Syncher instance. The method normally runs on the handler thread, but
     * because it is public, direct callers are also serialized with it.
     */
    @Synchronized
    fun processSync(cb: SyncCallback) {
        CLog.v(TAG, "process $cb")
        var success: Boolean
        // When the user is not authenticated, every server task is skipped and counts as
        // successful, so the poke timestamp can still be set. The config fetch and country
        // detection run either way.
        val isAuthenticated = env.userManager.isAuthenticated()
        success = !isAuthenticated || runAppServerTask(
            AppServerProfileTask(
                env
            )
        )
        var success2: Boolean
        var success3: Boolean
        // Vehicles and tags are fetched only for TAG or EXTERNAL_WITH_TAG. For other types both
        // count as successful.
        if (env.configuration.getActiveZenteTra() === ZenteTraType.TAG ||
            env.configuration.getActiveZenteTra() === ZenteTraType.EXTERNAL_WITH_TAG
        ) {
            success2 =
                !isAuthenticated || runAppServerTask(
                    AppServerGetVehiclesTask(
                        env.context
                    )
                )
            success3 =
                !isAuthenticated || runAppServerTask(
                    AppServerGetTagsTask(
                        env.context
                    )
                )
        } else {
            success2 = true
            success3 = true
        }
        // The profile, vehicles, tags and device-settings steps run in sequence. A failed step
        // does not stop the ones after it, and their results are combined further down.
        val success4 = !isAuthenticated || runPostDeviceSettings()
        // The outcome of the config fetch does not count toward success.
        if (configFetcher.needsFetch()) {
            CLog.i(TAG, "fetching config")
            configFetcher.fetchConfig()
        } else {
            CLog.v(TAG, "already fetched config")
        }
        countryMonitor.detectCurrentCountry()
        success = success and success2 and success3 and success4
        if (success) {
            //only set allowed poke if all sub-tasks were successful
            val now = Clock.now()
            // With HOUR_MS = 3,600,000, nextInt gives 0 to 3,599,999, so the delay ranges from 30
            // min to just under 90 min. For example, a random value of 1,200,000 gives 3,000,000
            // ms, which is 50 min.
            val pokeDelayMs =
                HOUR_MS / 2 + MathUtil.random.nextInt(HOUR_MS)
            val allowPokeTs = now + pokeDelayMs
            CLog.v(
                TAG,
                "Setting allowPokeTs=$allowPokeTs",
            )
            // apply() updates the in-memory value at once and writes to disk later, so a poke
            // handled next on this thread already sees the new time.
            env.sp.edit().putLong(
                "syncher_allow_poke_ts",
                allowPokeTs,
            ).apply()
        }
        // Retry is requested when any counted sub-task failed.
        cb.finished(!success)
    }

    /*
    @return true if the task succeeded or was rejected with a 4xx code
     */
    private fun runAppServerTask(task: AppServerTask<*, *>): Boolean {
        // Returns true on SUCCESS or on any code from 400 to 499, so callers do not retry rejected
        // requests. For example, 404 gives true and 500 gives false.
        if (task.makeRequest() === NetworkResultStatus.SUCCESS) {
            CLog.v(TAG, task.tag + " OK")
            return true
        }
        return if (task.getCode() in 400..499) { //4xx are "don't try again" errors, let it go
            CLog.w(TAG, task.tag + " post rejected code=" + task.getCode())
            true //"don't try again" errors "succeed"
        } else {
            CLog.v(
                TAG,
                task.tag + " post failed code=" + task.getCode(),
            )
            false
        }
    }

    private fun handleDeviceSettings(cb: SyncCallback) {
        // An unauthenticated user finishes with no retry and nothing is sent.
        if (!env.userManager.isAuthenticated()) {
            cb.finished(false) //succeed immediately if not authenticated
            return
        }
        val sent = runPostDeviceSettings()
        cb.finished(!sent)
    }

    private fun runPostDeviceSettings(): Boolean {
        // An ineligible user counts as success, so processSync does not retry, and no device
        // events are handed to onMessageSent.
        if (!env.userManager.isUserRecordingEligible()) {
            val logString = "skipping runPostDeviceSettings, user is not eligible to record"
            CLog.i(TAG, logString)
            return true
        }

        val recentEvents = deviceEventsManager.getRecent()
        // getRecent may return null. The count is then 0 and null is passed on into the request.
        val numEvents = recentEvents?.size ?: 0
        CLog.i(TAG, "Sending update_device_settings with $numEvents device events")

        val task = AppServerSendDeviceSettingsTask(env, buildDeviceSettingsRequest(recentEvents))
        val result = runAppServerTask(task)
        SharedHelpers.logFlag(
            "postDeviceSettings, success=",
            TAG,
            result,
        )

        // The return value follows runAppServerTask, which also counts 4xx rejections as success.
        // onMessageSent, however, is called only when task.isSuccess.
        if (task.isSuccess) {
            deviceEventsManager.onMessageSent(recentEvents)
            CLog.d(
                TAG,
                "Success: sent update_device_settings with $numEvents device events",
            )
        } else {
            CLog.w(
                TAG,
                "Failed: update_device_settings received code ${task.getCode()} " +
                    "for upload with $numEvents device events",
            )
        }

        return result
    }

    /**
     * Unset preferences fall back to defaults: the push token to null and the three push flags to
     * true.
     */
    fun buildDeviceSettingsRequest(recentEvents: List<DeviceEventTuple>?): DeviceSettingsRequest {
        val pushToken = env.sp.getString("push_token_local", null)
        val pushNewResults: Boolean = env.sp.getBoolean("pref_push_new_results", true)
        val pushFriendRequests: Boolean = env.sp.getBoolean("pref_push_friend_requests", true)
        val pushNewBadge: Boolean = env.sp.getBoolean("pref_push_new_badge", true)
        val notificationPermissionState = PermissionUtils.getNotificationPermissionState(env.context)
        val uploadOnWifiOnly = env.configuration.isUploadOnWifiOnly()
        val hasGyro = env.sp.getBoolean(
            "pref_has_gyroscope",
            DeviceSettingsConstants.PREF_HAS_GYROSCOPE_DEFAULT
        )
        val pending = db.getPendingDriveSummaries()
        var pendingUploadCount = 0
        // Only summaries in WAITING_FOR_UPLOAD are counted. Other states from
        // getPendingDriveSummaries are excluded.
        for (ts in pending) {
            if (ts.tripState === TripState.WAITING_FOR_UPLOAD) {
                pendingUploadCount++
            }
        }
        val permissionState = PermissionUtils.getGpsPermissionState(env.context)

        val locationManager =
            env.context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        var locationPermissionState = permissionState
        // A missing location service, or location switched off system-wide, overrides any granted
        // permission with SYSTEM_DISABLED.
        if (locationManager == null) {
            locationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED
        } else {
            if (!PermissionUtils.isLocationEnabled(env.context)) {
                locationPermissionState = Device.LocationPermissionState.SYSTEM_DISABLED
            }
        }
        CLog.v(
            TAG,
            "locationPermissionState=" + locationPermissionState.toString()
        )
        // The number of pending CLog files still waiting to upload.
        val log = clogUploader.getPendingFileCount()
        val deviceTuple = DeviceTuple(cmsProvider)
        val nonStartReasons = nonStartManager.getNonStartReasons()
        // The arguments are positional and several are Booleans, so reordering the constructor's
        // parameters would silently swap values.
        val request = DeviceSettingsRequest(
            pushToken,
            pushNewResults,
            pushFriendRequests,
            pushNewBadge,
            notificationPermissionState,
            uploadOnWifiOnly,
            hasGyro,
            env.context.packageName,
            pendingUploadCount,
            log,
            deviceTuple,
            nonStartReasons,
            locationPermissionState,
            deviceInfoProvider.deviceInfo,
            recentEvents,
        )
        CLog.d(TAG, "sending $request")
        return request
    }
}
