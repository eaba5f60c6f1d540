/*
 * Tracks a device's location during trips and posts it to a server. onTripStart picks one of two
 * modes. One is a repeating intra-trip ping on a timing handler thread. The other is a single
 * delayed post on a network handler thread. onPushMessage schedules a counted series of pings. The
 * timing thread forwards each post to the network thread, whose postLiveTracking builds the
 * payload with getLocationRequest from the newest pending_drives row and the last known location.
 * onTripEnd drops queued messages and hands the final upload to WorkManager as unique work named
 * "LiveTracker". Both handlers are built lazily and clear their queues when the user manager
 * reports a value of zero or less.
 */
package com.talvario.sdk

import io.reactivex.disposables.Disposable

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.LiveTracking
import com.talvario.sdk.internal.types.LiveTrackingLocation
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.util.ConcurrentUtils
import com.talvario.sdk.util.PermissionUtils

import io.reactivex.Observer

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A shared instance comes from get. lock guards activeTagMac and postCount, while handlerLock
 * guards the lazily built handlers and their subscriptions.
 */
internal class LiveTracker(
    private val coreEnv: CoreEnv,
    private val driveDb: DriveDb,
    private val cmsProvider: CmsProvider,
    private val tripRecordingStateRepository: TripRecordingStateRepository,
) : WorkEnqueuer {

    /**
     * Any exception from the provider is logged and turned into null, so callers treat a failure
     * the same as having no location.
     */
    fun getLastCmtLocation(): com.talvario.sdk.tuple.Location? {
        return try {
            cmsProvider.lastLocation?.let {
                com.talvario.sdk.tuple.Location(it)
            }
        } catch (e: Exception) {
            CLog.w("LiveTracker", "getLastCmtLocation: $e")
            null
        }
    }

    private val lock = Object() // guards following variables
    /**
     * onTripStart sets it only after the first message is queued. onTripEnd reads and clears it in
     * one locked step, so only one of two racing ends gets a target to upload.
     */
    private var activeTagMac: String? = null // non null iff responsible for managing a tracking session

    private val handlerLock = Object()
    private var timingHandler: TimingHandler? = null
    private var networkHandler: NetworkHandler? = null
    private var postCount = 0

    private var timingSubscription: Disposable? = null
    private var networkSubscription: Disposable? = null

    /**
     * Holds the id and operation of the most recent enqueue from scheduleReliableUpload and is
     * exposed through getLastWorkRequest.
     */
    private var lastWorkRequest: EnqueuedWorkRequest? = null
    override fun getLastWorkRequest() = lastWorkRequest

    // called when the tracked trip stops
    fun onTripEnd() {
        // Queued pings and posts are dropped first so none fire after the trip ends. If a handler
        // does not exist yet, these calls create its thread and subscription.
        getTimingHandler().removeMessages(MSG_INTRATRIP_PING)
        getNetworkHandler().removeMessages(MSG_POST)
        val tagMac: String?
        synchronized(lock) {
            tagMac = activeTagMac
            activeTagMac = null
        }
        // This is null when onTripStart set no target (missing permissions, disabled config, or a
        // TAG start without a mac) or when onTripEnd already ran.
        if (tagMac == null) {
            CLog.e("LiveTracker", "onTripStop: no active target")
            return
        }
        // The flags are read again at end time, so the final upload does not depend on which mode
        // onTripStart chose.
        if (coreEnv.internalConfiguration.isTagLiveTrackingEnabled() ||
            coreEnv.internalConfiguration.isPhoneOnlyLiveTrackingEnabled() ||
            coreEnv.internalConfiguration.areAutomaticLocationUpdatesEnabled()) {
            CLog.i("LiveTracker", "onTripEnd: posting end location")
           scheduleReliableUpload(tagMac)
        } else {
            CLog.d("LiveTracker", "onTripEnd: location updates not enabled")
        }
    }

    /**
     * Enqueues a one-shot LiveTrackingUploadWorker that waits for a connected network and retries
     * with linear backoff from 60 seconds (60 s, 120 s, 180 s and so on).
     */
    fun scheduleReliableUpload(tagMacAddress: String) {
        CLog.v("LiveTracker", "scheduleReliableUpload tagMacAddress=$tagMacAddress")

        // upload this location to the server -- make a request to schedule a network job
        val builder = OneTimeWorkRequest.Builder(LiveTrackingUploadWorker::class.java)
                .setConstraints(
                        Constraints.Builder().apply {
                            setRequiredNetworkType(NetworkType.CONNECTED)
                        }.build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60L, TimeUnit.SECONDS)
        builder.addTag("LiveTracker")
        // The worker receives the mac through this input data key.
        val d = Data.Builder().let {
            it.putString("LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY", tagMacAddress)
            it.build()
        }
        builder.setInputData(d)
        val request = builder.build()
        val w = WorkManager.getInstance(coreEnv.context)
        // With REPLACE under the fixed name, a new request cancels any pending or running one, so
        // only the latest mac's upload survives. NetworkHandler's MSG_CANCEL cancels by this same
        // name.
        val op = w.enqueueUniqueWork("LiveTracker", ExistingWorkPolicy.REPLACE, request)
        lastWorkRequest = EnqueuedWorkRequest(request.id, op)
    }

    fun onTripStart(startStopTuple: StartStopTuple, tagMacAddressNullable: String?) {

        if (!PermissionUtils.hasFullNetLocPermissions(coreEnv.context)) {
            CLog.i("LiveTracker", "onTripStart: cannot track location because missing location permissions")
        } else {
            // A null mac becomes "driver", which getLocationRequest treats as the phone's own trip
            // rather than a tag's.
            val tagMacAddress = normalizeTagMac(tagMacAddressNullable)
            // A TAG start whose mac normalized to "driver" has no tag to look up, so nothing is
            // scheduled and activeTagMac stays null.
            if (startStopTuple.method === DriveStartStopMethod.TAG && "driver" == tagMacAddress) {
                CLog.e("LiveTracker", "onTripStart: start method is TAG but tagMacAddress is null")
            } else if (coreEnv.internalConfiguration.areAutomaticLocationUpdatesEnabled()) {

                // fall back to the default period when the configured one is out of range
                var postDelayPeriod = coreEnv.internalConfiguration.getAutomaticLocationPostDelayPeriod()
                // A period of 0 or 2147483647 falls back to 10000 ms. The period must fit in an
                // Int because it travels in arg1.
                if (postDelayPeriod <= 0 || postDelayPeriod >= 2147483647L) {
                    postDelayPeriod = 10000L
                }
                CLog.i("LiveTracker", "onTripStart: Starting automatic location updates")

                val messageTiming = getTimingHandler()
                // This clears every pending timing message, push-message pings included, so only
                // one intra-trip loop runs.
                messageTiming.removeCallbacksAndMessages(null)
                val msg = Message.obtain()
                msg.what = MSG_INTRATRIP_PING
                msg.obj = tagMacAddress
                msg.arg1 = postDelayPeriod.toInt()
                // The first ping fires after 10 s whatever the period; TimingHandler re-arms later
                // ones every arg1 ms. For example, a period of 30000 gives posts at 10 s, 40 s and
                // 70 s.
                messageTiming.sendMessageDelayed(msg, 10000L)

                synchronized(lock) {
                    activeTagMac = tagMacAddress
                }
            } else if (startStopTuple.method === DriveStartStopMethod.AUTOMATIC && coreEnv.internalConfiguration.isPhoneOnlyLiveTrackingEnabled() ||
                    startStopTuple.method === DriveStartStopMethod.TAG && coreEnv.internalConfiguration.isTagLiveTrackingEnabled()) {
                // Phone-only tracking on an AUTOMATIC start, or tag tracking on a TAG start, gets
                // one post 10 s after the start with no repeat. The end location comes later from
                // onTripEnd.
                CLog.i("LiveTracker", "onTripStart: posting start location")

                val msg = Message.obtain()
                msg.what = MSG_POST
                msg.obj = tagMacAddress
                getNetworkHandler().sendMessageDelayed(msg, 10000L)
                synchronized(lock) {
                    activeTagMac = tagMacAddress
                }
            } else {
                CLog.d("LiveTracker", "onTripStart: location updates not enabled")
            }
        }
    }

    /**
     * frequency is in seconds. For example, frequency 10 with msgCount 60 gives 6 pings at 10, 20,
     * 30, 40, 50 and 60 s. The first five are immediate posts and the last is a reliable upload.
     */
    fun onPushMessage(frequency_: Int, msgCount: Int, tagMacAddressNullable: String?) {
        if (!PermissionUtils.hasFullNetLocPermissions(coreEnv.context)) {
            CLog.i("LiveTracker", "onPushMessage: cannot track location because missing location permissions")
        } else {
            val tagMacAddress = normalizeTagMac(tagMacAddressNullable)
            val inDrive = tripRecordingStateRepository.isInDrive()

            val frequency = frequency_
            // how many messages to send?
            var msgRemaining = if (frequency > 0) {
                // This is integer division, so msgCount 5 with frequency 10 gives 0, which is
                // raised to 1 below.
                msgCount / frequency
            } else {
                1
            }
            CLog.i("LiveTracker", "onPushMessage inDrive=$inDrive mac=$tagMacAddress frequency=$frequency msgRemaining=$msgRemaining")
            // for one-off pings, send immediately (msgRemaining = 1)
            if (msgRemaining < 1) {
                msgRemaining = 1
            }
            // Outside a drive, only a single ping is sent whatever the counts.
            if (!inDrive) {
                msgRemaining = 1
            }

            val msg = Message.obtain()
            msg.what = MSG_PUSH_MESSAGE_PING
            msg.obj = tagMacAddress
            msg.arg1 = frequency * 1000 // ms
            msg.arg2 = msgRemaining
            if (msgRemaining > 1) {
                getTimingHandler().sendMessageDelayed(msg, frequency * 1000L)
            } else {
                // A single ping goes to the handler with no delay, and TimingHandler turns it
                // straight into scheduleReliableUpload. A frequency of zero or less always ends
                // here.
                getTimingHandler().sendMessage(msg)
            }
        }
    }

    /**
     * Returns true only when the post failed for a reason other than a 4xx code. It returns false
     * when there is no payload, on success, or on a client error.
     */
    fun postLiveTracking(tagMacAddress: String): Boolean {
        val student = getLocationRequest(tagMacAddress)
        student ?: return false

        synchronized(lock) {
            ++postCount
        }
        CLog.v("LiveTracker", "posting $student")
        val task = AppServerLiveTrackingTask(coreEnv, student)
        val status = task.makeRequest()
        if (status == NetworkResultStatus.SUCCESS) {
            CLog.v("LiveTracker", "posted OK")
        } else if (task.code in 400..499) {
            CLog.w("LiveTracker", "post rejected")
        } else {
            // retry on failure (any connectivity issues)
            CLog.v("LiveTracker", "post failed code=${task.code}")
            return true // retry!
        }
        return false
    }

    /**
     * Reads the newest pending drive (start_ts descending, limit 1). For "driver" there is no
     * filter. Otherwise rows are matched on tag_mac_address using the argument as passed, not the
     * lower-cased value.
     */
    fun getLocationRequest(tagMacAddressNullable: String?): LiveTracking? {
        CLog.v("LiveTracker", "getLocationRequest mac=$tagMacAddressNullable")
        try {
            val lastLiveCmtLocation = getLastCmtLocation()
            val tagMacAddress = normalizeTagMac(tagMacAddressNullable)
            val isDriver = "driver" == tagMacAddress
            val c = driveDb.db.query("pending_drives",
                arrayOf("drive_id", "end_lat", "end_lon", "last_update_ts", "tag_trip_number", "tag_connection_count"),
                if (isDriver) null else "tag_mac_address=?",
                if (isDriver) null else arrayOf(tagMacAddressNullable),
                null, null, "start_ts desc", "1"
            )
            c.use {
                // With no stored drive, the result depends on the live location alone. If there is
                // none, the method falls through and returns null.
                if (it.count == 0) {
                    // no stored drive: post the last known location without a trip id
                    CLog.w("LiveTracker", "no trip found: tagMacAddress=$tagMacAddressNullable")
                    if (lastLiveCmtLocation != null) {
                        val liveTrackingLocation = LiveTrackingLocation(
                            lastLiveCmtLocation,
                            userConsent = coreEnv.internalConfiguration.isLocationLoggingEnabled(),
                        )
                        if (isDriver) {
                            return LiveTracking(
                                tripId = null,
                                location = liveTrackingLocation,
                                inTrip = false,
                            )
                        } else {
                            // For a tag, tripNumber -1 marks that no trip was found.
                            return LiveTracking(
                                tripId = null,
                                location = liveTrackingLocation,
                                tagId = tagMacAddressNullable,
                                tripNumber = -1,
                                inTrip = false,
                            )
                        }
                    } else {
                        CLog.w("LiveTracker", "No location available to respond to LiveTracking request for $tagMacAddressNullable")
                    }
                } else {
                    // Positions the cursor on the single row allowed by the limit of "1".
                    it.moveToNext()
                    val tripId = it.getString(0)
                    // SQLite doubles are narrowed to Float. Only an exact 0,0 pair is treated as
                    // an unset end location below.
                    val endLat = it.getDouble(1).toFloat()
                    val endLon = it.getDouble(2).toFloat()
                    val lastUpdateTs = it.getLong(3)
                    // The trip number sent for a tag is the tag trip number in column 4.
                    val tagTripNumber = it.getInt(4)
                    CLog.v("LiveTracker", "end lat=$endLat lon=$endLon")
                    val inTrip: Boolean
                    val location: LiveTrackingLocation
                    // For example, when not in a drive with a stored end of 37.5,-122.1, the db
                    // location and last_update_ts are used. When in a drive with a live location,
                    // the live one is used. When there is no live location, the db values are used
                    // even if they are 0,0.
                    inTrip = tripRecordingStateRepository.isInDrive()
                    // use the stored end location when not in a drive and it is set,
                    // or when no current location is available
                    if (!inTrip && (endLat != 0f || endLon != 0f) || lastLiveCmtLocation == null) {
                        CLog.v("LiveTracker", "using db location")
                        location = LiveTrackingLocation(
                            endLat, endLon,
                            lastUpdatedTimestampMs = lastUpdateTs,
                            userConsent = coreEnv.internalConfiguration.isLocationLoggingEnabled(),
                        )
                    } else {
                        CLog.v("LiveTracker", "using inDrive/best location")
                        location = LiveTrackingLocation(
                            lastLiveCmtLocation,
                            userConsent = coreEnv.internalConfiguration.isLocationLoggingEnabled(),
                        )
                    }

                    if (isDriver) {
                        return LiveTracking(
                            tripId = tripId,
                            location = location,
                            inTrip = inTrip,
                        )
                    } else {
                        return LiveTracking(
                            tripId = tripId,
                            location = location,
                            tagId = tagMacAddressNullable,
                            tripNumber = tagTripNumber,
                            inTrip = inTrip,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any query or cursor exception is logged and null is returned, so postLiveTracking
            // skips the post.
            CLog.e("LiveTracker", "getLocationRequest", e)
        }
        return null
    }

    /**
     * Builds the handler thread once, under handlerLock. Only the caller that created it
     * subscribes to the user manager, and it does so outside the lock.
     */
    fun getTimingHandler(): TimingHandler {
        var create = true
        val handler: TimingHandler
        synchronized(handlerLock) {
            if (timingHandler != null) {
                create = false
            } else {
                CLog.v("LiveTracker", "creating timing handler")
                val handlerThread = ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-timing", false)
                handlerThread.start()
                timingHandler = TimingHandler(handlerThread.looper)
            }
            handler = timingHandler!!
        }
        if (create) {
            // start a listener to cancel an outstanding tracking
            // session if the user logs out
            coreEnv.userManager.subscribe(object: Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    synchronized(handlerLock) {
                        timingSubscription = d
                    }
                }

                override fun onNext(value: Long) {
                    CLog.v("LiveTracker", "onNext auth ${value > 0}")
                    // A value of zero or less is treated as logged out, and MSG_CANCEL drops every
                    // pending timing message.
                    if (value <= 0) {
                        synchronized(handlerLock) {
                            timingHandler?.sendEmptyMessage(MSG_CANCEL)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
        }
        return handler
    }

    /**
     * Follows the same lazy pattern as getTimingHandler. Here the cancel also removes the
     * WorkManager unique work.
     */
    fun getNetworkHandler(): NetworkHandler {
        var create = true
        val handler: NetworkHandler
        synchronized(handlerLock) {
            if (networkHandler != null) {
                create = false
            } else {
                CLog.v("LiveTracker", "creating network handler")
                val handlerThread = ConcurrentUtils.MonitoredHandlerThread("CmtLiveTracker-network", true)
                handlerThread.start()
                networkHandler = NetworkHandler(handlerThread.looper)
            }
            handler = networkHandler!!
        }
        if (create) {
            coreEnv.userManager.subscribe(object: Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    synchronized(handlerLock) {
                        networkSubscription = d
                    }
                }

                override fun onNext(value: Long) {
                    CLog.v("LiveTracker", "onNext auth ${value > 0}")
                    if (value <= 0) {
                        synchronized(handlerLock) {
                            networkHandler?.sendEmptyMessage(MSG_CANCEL)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
        }
        return handler
    }

    /**
     * Runs on the timing thread. It never posts itself: it forwards posts to NetworkHandler and
     * re-arms its own pings.
     */
    inner class TimingHandler constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_INTRATRIP_PING -> {
                    CLog.d("LiveTracker", "Handling IntraTripPing mac=${msg.obj} frequency=${msg.arg1}")
                    // Any other queued ping is dropped before re-arming, so one chain remains even
                    // if two were queued.
                    removeMessages(MSG_INTRATRIP_PING)
                    val networkMsg = Message.obtain()
                    networkMsg.what = MSG_POST
                    networkMsg.obj = msg.obj
                    getNetworkHandler().sendMessage(networkMsg)
                    val timingMessage = Message.obtain()
                    timingMessage.what = MSG_INTRATRIP_PING
                    timingMessage.obj = msg.obj
                    timingMessage.arg1 = msg.arg1
                    // This loop stops only when onTripEnd removes the message, onTripStart clears
                    // the queue, or MSG_CANCEL arrives.
                    getTimingHandler().sendMessageDelayed(timingMessage, msg.arg1.toLong())
                }
                MSG_PUSH_MESSAGE_PING -> {
                    CLog.d("LiveTracker", "Handling PushMessagPing mac=${msg.obj} frequency=${msg.arg1} msgRemaining=${msg.arg2}")
                    // A new push series replaces any previously queued one.
                    removeMessages(MSG_PUSH_MESSAGE_PING)
                    if (msg.arg2 > 1) {
                        val postMsg = Message.obtain()
                        postMsg.what = MSG_IMMEDIATE_POST
                        postMsg.obj = msg.obj
                        getNetworkHandler().sendMessage(postMsg)
                        val msg_ = Message.obtain()
                        msg_.what = MSG_PUSH_MESSAGE_PING
                        msg_.obj = msg.obj
                        msg_.arg1 = msg.arg1
                        msg_.arg2 = msg.arg2 - 1 // updating
                        getTimingHandler().sendMessageDelayed(msg_, msg.arg1.toLong())
                    } else {
                        // The last ping of a series goes through WorkManager, so it waits for
                        // connectivity and retries on failure.
                        scheduleReliableUpload(msg.obj as String)
                    }
                }
                MSG_CANCEL -> {
                    // used for logout, terminate outstanding requests
                    removeCallbacksAndMessages(null)
                }
                else -> {
                    // An unknown id throws on the timing thread.
                    throw IllegalArgumentException("Unhandled message ID: " + msg.what)
                }
            }
        }
    }
    /**
     * Runs on the network thread, where the blocking post happens.
     */
    inner class NetworkHandler constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_POST -> {
                    // Dropping other queued MSG_POST entries collapses a backlog built up during a
                    // slow post into this one post.
                    removeMessages(MSG_POST)
                    postLiveTracking(msg.obj as String)
                }
                MSG_IMMEDIATE_POST -> {
                    removeMessages(MSG_IMMEDIATE_POST)
                    postLiveTracking(msg.obj as String)

                }
                MSG_CANCEL -> {
                    // used for logout, terminate any outstanding network requests
                    removeCallbacksAndMessages(null)
                    val workManager = WorkManager.getInstance(coreEnv.context)
                    // This also cancels any upload queued by scheduleReliableUpload.
                    workManager.cancelUniqueWork("LiveTracker")
                }
                else -> {
                    throw IllegalArgumentException("Message ID received is invalid")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun get(env: CoreEnv): LiveTracker {
            // The @Synchronized annotation makes concurrent first calls build one instance.
            if (sLiveTracker == null) {
                sLiveTracker = LiveTracker(
                    env,
                    DriveDb.get(env.context),
                    CmsProvider(env.context),
                    SdkComponentImpl.instance.tripRecordingStateRepository,
                )
            }
            return sLiveTracker!!
        }

        private var sLiveTracker: LiveTracker? = null

        /**
         * For example, "AA:BB" becomes "aa:bb", while null or "Driver" becomes "driver".
         */
        @JvmStatic
        fun normalizeTagMac(tagMacAddress: String?): String =
            if (tagMacAddress == null || "driver" == tagMacAddress.lowercase(Locale.US)) "driver"
            else tagMacAddress.lowercase(Locale.US)

        // internal constants
        private const val MSG_INTRATRIP_PING = 1003
        private const val MSG_PUSH_MESSAGE_PING = 1004
        private const val MSG_IMMEDIATE_POST = 1002
        private const val MSG_POST = 1001
        /**
         * MSG_CANCEL is public, and both handlers handle it.
         */
        const val MSG_CANCEL = 1000
    }
}
