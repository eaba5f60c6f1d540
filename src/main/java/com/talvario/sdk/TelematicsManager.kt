package com.talvario.sdk

import android.content.Context
import android.content.Intent
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.RecordingLevel
import java.util.UUID

/**
 * The trip-recording engine behind [CmtService], written from its callers: the telematics
 * controller creates one while recording is permitted, hands it each start/stop command as the
 * intent `TelematicsLaunchCommandMapper` makes, and destroys it when recording stops being
 * permitted. A start opens a drive (a new drive id unless the command names one) and a stop ends
 * it; each is written as a start/stop tuple and kept in the trip-recording state, which
 * [CmtService.isInDrive] reads, and handed to live tracking ([LiveTracker]; the manager holds no tag's
 * address, so it reports the phone's drives).
 */
internal class TelematicsManager(
    private val stateRepository: TripRecordingStateRepository,
    private val tupleWriter: TupleWriter,
    private val liveTracker: LiveTracker? = null,
) {
    private var driveId: String? = null

    fun handleIntent(intent: Intent) {
        when (intent.action) {
            ACTION_START_STOP_CHANGE -> {
                @Suppress("DEPRECATION")
                val tuple = intent.getParcelableExtra<StartStopTuple>(EXTRA_START_STOP_CHANGE) ?: return
                if (tuple.level == RecordingLevel.HIGH) start(tuple) else stop(tuple)
            }

            ACTION_TRIP_START_DETECTED -> {
                @Suppress("DEPRECATION")
                val reason = intent.getSerializableExtra(EXTRA_START_REASON) as? PhoneOnlyStartReason ?: return
                start(StartStopTuple.getAutomaticStart(intent.getBooleanExtra(EXTRA_NO_LO, false), reason))
            }

            ACTION_TAG_SENSED -> start(StartStopTuple.getTagStart(intent.getStringExtra(EXTRA_TAG_TRIGGER)))

            ACTION_TAG_CONNECTION_CHANGED ->
                if (intent.getBooleanExtra(EXTRA_TAG_CONNECTED, false)) start(StartStopTuple.getTagStart())
                else stop(StartStopTuple.getTagStop(false))

            else -> CLog.w(TAG, "unknown intent ${intent.action}")
        }
    }

    /** Ends a drive still open when the manager goes. */
    fun destroy() {
        if (stateRepository.isInDrive()) {
            stop(StartStopTuple.getInterruptedStop(driveId))
        }
    }

    private fun start(tuple: StartStopTuple) {
        if (stateRepository.isInDrive()) {
            CLog.i(TAG, "already in a drive, start ignored: ${tuple.method}")
            return
        }
        val id = tuple.driveId.takeUnless { it.isNullOrEmpty() } ?: UUID.randomUUID().toString()
        tuple.driveId = id
        driveId = id
        stateRepository.onTripStarted(tuple.method)
        tupleWriter.record(tuple, true)
        liveTracker?.onTripStart(tuple, null)
        CLog.i(TAG, "drive $id started: ${tuple.method}")
    }

    private fun stop(tuple: StartStopTuple) {
        if (!stateRepository.isInDrive()) {
            CLog.i(TAG, "not in a drive, stop ignored: ${tuple.method}")
            return
        }
        tuple.driveId = driveId
        tupleWriter.record(tuple, true)
        stateRepository.onTripStopped()
        liveTracker?.onTripEnd()
        CLog.i(TAG, "drive $driveId stopped: ${tuple.method}")
        driveId = null
    }

    companion object {
        private const val TAG = "TelematicsManager"
        private const val ACTION_START_STOP_CHANGE = "com.talvario.action.START_STOP_CHANGE"
        private const val EXTRA_START_STOP_CHANGE = "com.talvario.extra.START_STOP_CHANGE"
        private const val ACTION_TRIP_START_DETECTED = "com.talvario.action.ACTION_TRIP_START_DETECTED"
        private const val EXTRA_START_REASON = "com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON"
        private const val EXTRA_NO_LO = "com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO"
        private const val ACTION_TAG_SENSED = "com.talvario.action.TAG_SENSED"
        private const val EXTRA_TAG_TRIGGER = "extra.EXTRA_TAG_TRIP_START_TRIGGER"
        private const val ACTION_TAG_CONNECTION_CHANGED = "com.talvario.action.ACTION_TAG_CONNECTION_CHANGED"
        private const val EXTRA_TAG_CONNECTED = "extra.TAG_CONNECTED_STATE"

        /** The context is the caller's; the engine reads the SDK's graph and reports its drives to live tracking. */
        fun create(context: Context): TelematicsManager {
            val component = SdkComponentImpl.instance
            return TelematicsManager(component.tripRecordingStateRepository, component.tupleWriter, LiveTracker.get(DefaultCoreEnv(context)))
        }
    }
}
