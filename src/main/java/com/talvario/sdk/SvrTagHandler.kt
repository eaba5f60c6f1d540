/*
 * Turns Bluetooth tag sightings into queued upload jobs. handleTag filters each sighting, and
 * startNewSvr records the beacon and waits for a location fix or a timeout alarm. scheduleUpload
 * then enqueues a SvrUploadWorker with whatever location arrived. The handlingTag flag, guarded by
 * this object's lock, lets only one sighting be in flight at a time. It is set in handleTag and
 * cleared only through unregisterReceiver, which runs on stop, on a filter-engine failure, on a
 * failed onTimeout and after every scheduleUpload. lastSeenByMac reports each MAC at most once per
 * suppress period.
 */
package com.talvario.sdk

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Looper

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.SdkPreferences
import com.google.gson.reflect.TypeToken

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * This class must only be used internally.
 */
internal class SvrTagHandler(private val env: CoreEnv, private val cmsProvider: CmsProvider) : TagListener, WorkEnqueuer {
    /**
     * Minimum gap in milliseconds between two handled sightings of one MAC; the default is 900000,
     * which is 15 minutes.
     */
    private val suppressPeriod: Long
    /**
     * Location wait in milliseconds (default 120000, 2 minutes), used as the alarm delay and
     * passed to requestLocationUpdates.
     */
    private val locationTimeout: Long
    /**
     * Only handled sightings are recorded here, so a sighting dropped while another is in flight
     * starts no suppress window.
     */
    private val lastSeenByMac: MutableMap<String, Long> = HashMap()
    private var localReceiver: BroadcastReceiver? = null
    private var handlingTag = false
    private var lastWorkRequest: EnqueuedWorkRequest? = null
    override fun getLastWorkRequest() = lastWorkRequest
    private var executor: ExecutorService? = null

    /**
     * Ends the current sighting, so handleTag accepts the next record.
     */
    private fun unregisterReceiver() {
        localReceiver?.let {
            env.localBroadcastManager.unregisterReceiver(it)
            localReceiver = null
        }
        synchronized(this) {
            handlingTag = false
        }
    }

    private fun restartLocation() {
        startLocationUpdates()
    }

    /**
     * If called on the main thread, it hands the work to the lazily made single-thread executor,
     * where the looper check then passes. A failed request is only logged; the timeout alarm still
     * ends the wait with an upload that has no location.
     */
    private fun startLocationUpdates() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                cmsProvider.requestLocationUpdates(1000, 1000, 0f, locationTimeout)
            } catch (e: Exception) {
                CLog.w(TAG, "startNewSvr: failed to requestLocationUpdates $e")
            }
        } else {
            // location updates must not be requested from the main thread
            synchronized(this) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1)
                }
                executor!!.execute { restartLocation() }
            }
        }
    }

    /**
     * Example with the default period: a new MAC has no entry, so period is Long.MAX_VALUE and
     * passes. A second sighting 600000 ms later is dropped, because 600000 is not greater than
     * 900000. A sighting 1000000 ms later is handled again. Byte 11 picks the beacon type, and any
     * unlisted value counts as ACTIVE.
     */
    override fun handleTag(record: BtScanRecord) {
        val ts = Clock.now()
        val oldTs = lastSeenByMac[record.tagMacAddress]
        val period = if (oldTs != null) ts - oldTs else Long.MAX_VALUE
        val beaconType = when (record.scanRecord[11].toInt()) {
            -63 -> SvrBeaconType.ACTIVE
            -62 -> SvrBeaconType.PARKED
            -61 -> SvrBeaconType.INACTIVE
            else -> SvrBeaconType.ACTIVE
        }
        synchronized(this) {
            // The check and the set happen under one lock, so two concurrent records cannot both
            // start a sighting; a busy handler just drops the record.
            if (!handlingTag && period > suppressPeriod) {
                handlingTag = true
                if (period == Long.MAX_VALUE) {
                    CLog.i(TAG, "New tag ${record.tagMacAddress} beaconType=$beaconType")
                } else {
                    CLog.i(TAG, "Existing tag ${record.tagMacAddress} but after period $period > $suppressPeriod")
                }
                lastSeenByMac[record.tagMacAddress] = ts
                try {
                    startNewSvr(ts, record.tagMacAddress, beaconType)
                } catch (e: FilterEngineException) {
                    // startNewSvr throws before it registers a receiver or an alarm, so the
                    // sighting has to be ended here.
                    CLog.w(TAG, "handleTag: $e")
                    unregisterReceiver()
                }
            }
        }
    }

    /**
     * Stops waiting for a location for the current sighting (the BT8 bootstrapper calls it when the
     * SVR scan stops; written from that caller): the next sighting is handled anew.
     */
    fun stop() {
        unregisterReceiver()
    }

    fun clearLastSeen() {
        lastSeenByMac.clear()
    }

    /**
     * Pushes the beacon to the filter engine with the time in seconds. Without GPS permission it
     * uploads at once with no location. Otherwise it waits for whichever comes first: a location
     * broadcast, which uploads with that fix, or the timeout alarm, whose extras carry the ts, mac
     * and beacon int that onTimeout reads.
     */
    private fun startNewSvr(ts: Long, mac: String, beaconType: SvrBeaconType) {
        CLog.v(TAG, "startNewSvr ts=$ts mac=$mac beaconType=$beaconType")
        val b = SvrBeaconType.getBeaconTypeAsInt(beaconType)
        try {
            env.filterEngine.pushJSON("beacon", SvrBeaconType.getJson(mac, TimeUnit.MILLISECONDS.toSeconds(ts), beaconType))
        } catch (e: Exception) {
            CLog.e(TAG, "exception thrown when trying to push beacon json entry to filterengine: " + e.message)
            throw FilterEngineException(e)
        }

        if (!PermissionUtils.hasMinimalGpsPermission(env.context)) {
            CLog.w(TAG, "startNewSvr ts=$ts mac=$mac beaconType=$beaconType: no location permission")
            scheduleUpload(ts, mac, null, beaconType)
        } else {
            val filter = IntentFilter().apply {
                addAction("com.talvario.cms.action.ACTION_LOCATION_RECEIVED")
            }
            localReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, i: Intent) {
                    val loc = i.getParcelableExtra<Location>("location")
                    CLog.v(TAG, "onReceive $loc")
                    if (loc != null) {
                        scheduleUpload(ts, mac, com.talvario.sdk.tuple.Location(loc), beaconType)
                    }
                }
            }
            env.localBroadcastManager.registerReceiver(localReceiver!!, filter)
            startLocationUpdates()

            val am = env.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val timeoutIntent: PendingIntent = buildTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT", ts, mac, b)
            // Drops any earlier alarm; every intent from buildTimeoutIntent matches, because
            // extras play no part in PendingIntent matching.
            am.cancel(timeoutIntent)
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, Clock.elapsedRealtime() + locationTimeout, timeoutIntent)
        }
    }

    /**
     * Uploads without a location when the wait expires. If reading the extras fails, the failure
     * is logged and the sighting is ended so the next tag can be handled.
     */
    fun onTimeout(intent: Intent) {
        try {
            val mac = intent.extras!!.getString("mac")
            val ts = intent.extras!!.getLong("ts")
            val beaconType: SvrBeaconType = SvrBeaconType.getBeaconType(intent.extras!!.getInt("beacon"))
            CLog.v(TAG, "onTimeout action=" + intent.action + " ts=" + ts + " mac=" + mac + " beaconType=" + beaconType)
            scheduleUpload(ts, mac, null, beaconType)
        } catch (e: Exception) {
            CLog.w(TAG, "onTimeout $e")
            unregisterReceiver()
        }
    }

    /**
     * Cancels the pending timeout so that an alarm does not upload again after a location upload.
     * Work input is ts, mac, the beacon int and, if present, the location as JSON. The job needs a
     * connected network and backs off exponentially from 30 seconds. The finally block ends the
     * sighting whether enqueueing succeeds or throws.
     */
    fun scheduleUpload(ts: Long, mac: String?, loc: com.talvario.sdk.tuple.Location?, beaconType: SvrBeaconType): EnqueuedWorkRequest {
        try {
            val b = SvrBeaconType.getBeaconTypeAsInt(beaconType)
            val am = env.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val timeoutIntent: PendingIntent = buildTimeoutIntent("com.talvario.svr.action.ACTION_TIMEOUT", ts, mac, b)
            am.cancel(timeoutIntent)

            val builder = Data.Builder()
                    .putString("mac", mac)
                    .putLong("ts", ts)
                    .putInt("beacon", b)

            if (loc != null) {
                builder.putString("location", GsonHelper.gson.toJson(loc, object : TypeToken<com.talvario.sdk.tuple.Location>() {}.type))
            }

            val data: Data = builder.build()
            CLog.i(TAG, "scheduling ts=$ts mac=$mac loc=$loc beaconType=$beaconType")

            val workRequest = OneTimeWorkRequest.Builder(SvrUploadWorker::class.java).run {
                setInputData(data)
                val networkType = NetworkType.CONNECTED
                setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
                setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30,
                        TimeUnit.SECONDS
                )
            }

            if (SvrNotification.shouldExpedite()) {
                workRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }

            // For example, mac AA:BB and ts 5000 give the name SvrTagHandlersvr-AA:BB-5000. With
            // REPLACE, a second enqueue for the same sighting replaces the first instead of adding
            // another upload.
            val uniqueWorkName = buildWorkName(mac, ts)

            //Enqueue the request by ourselves and save a reference to it
            val workManager = WorkManager.getInstance(env.context)

            val uploadRequest = workRequest.build()
            val operation = workManager.enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    uploadRequest)

            val enqueuedWorkRequest = EnqueuedWorkRequest(uploadRequest.id, operation)
            lastWorkRequest = enqueuedWorkRequest

            return enqueuedWorkRequest

        } finally {
            unregisterReceiver()
        }
    }

    private fun buildTimeoutIntent(action: String, ts: Long, mac: String?, b: Int): PendingIntent {
        val timeout = Intent(env.context, SvrReceiver::class.java).setAction(action).
            putExtra("mac", mac).
            putExtra("ts", ts).
            putExtra("beacon", b)
        // Request code 0 and a fixed action give every timeout the same identity, so only one
        // timeout alarm exists at a time. FLAG_CANCEL_CURRENT makes the new extras take effect.
        return PendingIntent.getBroadcast(env.context, 0, timeout, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    companion object {
        private const val TAG = "SvrTagHandler"

        private var instance: SvrTagHandler? = null

        /**
         * Creates the handler lazily under the class lock and returns that same instance
         * afterwards, so the result is never null despite the nullable type.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SvrTagHandler? {
            if (null == instance) {
                instance = SvrTagHandler(DefaultCoreEnv(context), CmsProvider(context))
            }
            return instance
        }

        @JvmStatic
        fun buildWorkName(mac: String?, ts: Long) = "SvrTagHandlersvr-$mac-$ts"
    }

    init {
        suppressPeriod = SdkPreferences.getPreferenceAsLong(env.sp, 900000L, "svr_suppress_period", "900000")
        locationTimeout = SdkPreferences.getPreferenceAsLong(env.sp, 120000L, "svr_location_timeout", "120000")
    }
}
