/*
 * Turns records into JSON for a TupleSink, applying logging switches from InternalConfiguration.
 * record dispatches on type. Locations go straight to the sink. Start/stop and movement records
 * first log a config block and Wi-Fi state when telematics logging is on. Activity objects are
 * wrapped in tuple classes. Other WritableTuple values pass through writeTuple, which checks
 * shouldLog unless forced. push then serializes with Gson and chooses a single-value write or a
 * list-entry write.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.cms.types.UserActivity
import com.talvario.sdk.cms.types.UserActivityTransition
import com.talvario.sdk.internal.tuplewriter.TupleSink
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.WiFiScanList
import com.talvario.sdk.internal.udd.movement.MovementTuple
import com.talvario.sdk.tuple.AudioTuple
import com.talvario.sdk.tuple.DockedStateTuple
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.RawModeTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.tuple.TelephoneTuple
import com.talvario.sdk.tuple.UserActivityTransitionTuple
import com.talvario.sdk.tuple.UserActivityTuple
import com.talvario.sdk.tuple.WiFiInfoTuple
import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.CmtRuntimeException
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.SdkPreferences
import com.google.gson.reflect.TypeToken

internal class TupleWriterImpl(
    private val config: InternalConfiguration,
    private val tupleSink: TupleSink,
    private val context: Context,
    private val configTupleFactory: ConfigTupleFactory
) : TupleWriter {

    /**
     * Read from the configuration on every access, so a changed switch applies to the next record
     * without rebuilding this object.
     */
    private val isPhoneTelematicsLoggingEnabled: Boolean
        get() = config.isPhoneTelematicsLoggingEnabled()

    /**
     * Wi-Fi logging needs both switches on.
     */
    private val isWiFiLoggingEnabled: Boolean
        get() = isPhoneTelematicsLoggingEnabled && config.isWiFiLoggingEnabled()

    fun logConfigBlock() {
        record(configTupleFactory.create())
    }

    /**
     * A scan list is written only when Wi-Fi-state permission, location permission and location
     * services are all present and the preference allows at least one access point. The
     * WiFiInfoTuple after it is attempted in every case, and scan errors are caught so that it
     * still goes out. Both still pass through shouldLog.
     */
    override fun logWiFi(reason: String) {
        val connectionManager = ConnectionManager.get(context.applicationContext)
        val wifiConnected = connectionManager.isWiFiConnected
        val wifiManager = connectionManager.wifiManager
        val hasPerms = PermissionUtils.hasAccessWiFiStatePermission(context) &&
            PermissionUtils.hasMinimalGpsPermission(context) &&
            PermissionUtils.isLocationEnabled(context)
        if (hasPerms) {
            val maxAccessPoints = SdkPreferences.getPreferenceAsPositiveInteger(
                SdkPreferences.get(), 5, "wifi_max_logger_ap_num", "5"
            )
            if (maxAccessPoints > 0) {
                try {
                    val wiFiScanList = wifiManager.scanResults
                    val currentlyConnectedAP = wifiManager.connectionInfo
                    val wifiPresenceLevel = isWiFiLoggingEnabled
                    record(WiFiScanList(wiFiScanList, currentlyConnectedAP, maxAccessPoints, wifiPresenceLevel))
                } catch (se: SecurityException) {
                    CLog.e("TupleWriter", "SecurityException " + se.message)
                } catch (re: RuntimeException) {
                    CLog.e("TupleWriter", "RuntimeException " + re.message, re)
                }
            }
        }
        val wifiEnabled = wifiManager.isWifiEnabled
        record(WiFiInfoTuple(reason, wifiConnected, wifiEnabled))
    }

    /**
     * Activity wrappers serialize only their inner object. Tuples flagged isSerializingNulls use a
     * fresh Gson that keeps nulls, and all others use the shared Gson. isSingle picks pushJSON
     * over pushJSONListEntry. Any failure is logged and rethrown as FilterEngineException, so it
     * reaches the caller of record.
     */
    internal fun push(tuple: WritableTuple) {
        try {
            val s = when {
                tuple is UserActivityTuple ->
                    GsonHelper.gson.toJson(
                        tuple.userActivity,
                        TypeToken.get(tuple.userActivity.javaClass).type
                    )
                tuple is UserActivityTransitionTuple ->
                    GsonHelper.gson.toJson(
                        tuple.userActivityTransition,
                        TypeToken.get(tuple.userActivityTransition.javaClass).type
                    )
                tuple.isSerializingNulls ->
                    GsonHelper.getBuilder()
                        .serializeNulls()
                        .create()
                        .toJson(tuple, TypeToken.get(tuple.javaClass).type)
                else ->
                    GsonHelper.gson.toJson(tuple, TypeToken.get(tuple.javaClass).type)
            }

            if (tuple.isSingle) {
                tupleSink.pushJSON(tuple.name, s)
            } else {
                tupleSink.pushJSONListEntry(tuple.name, s)
            }
        } catch (e: Exception) {
            CLog.e("TupleWriter", "exception thrown when trying to push tuple with name: ${tuple.name} exception: ${e.message}")
            throw FilterEngineException(e)
        }
    }

    override fun record(tuple: Any?) {
        record(tuple, false)
    }

    /**
     * Null is ignored and unknown types throw CmtRuntimeException. force only reaches the branches
     * that call writeTuple with it; Location, StartStopTuple and MovementTuple go through their
     * own checks.
     */
    override fun record(tuple: Any?, force: Boolean) {
        when (tuple) {
            null -> return
            is Location -> logLocation(tuple)
            is StartStopTuple -> logStartStop(tuple)
            is MovementTuple -> logMovement(tuple)
            is UserActivity -> writeTuple(UserActivityTuple(tuple), force)
            is UserActivityTransition -> writeTuple(
                UserActivityTransitionTuple(tuple),
                force
            )
            is WritableTuple -> writeTuple(tuple, force)
            else -> throw CmtRuntimeException("Unsupported tuple")
        }
    }

    /**
     * Phone-state and activity tuples need telematics logging, Wi-Fi tuples also need Wi-Fi
     * logging, and every other tuple is written.
     */
    private fun shouldLog(tuple: WritableTuple): Boolean {
        return when {
            tuple is AudioTuple || tuple is DockedStateTuple || tuple is NetworkActivityTuple
                || tuple is RawModeTuple || tuple is TelephoneTuple
                || tuple is UserActivityTuple || tuple is UserActivityTransitionTuple ->
                isPhoneTelematicsLoggingEnabled
            tuple is WiFiInfoTuple || tuple is WiFiScanList -> isWiFiLoggingEnabled
            else -> true
        }
    }

    private fun writeTuple(tuple: WritableTuple, force: Boolean = false) {
        if (force || shouldLog(tuple)) {
            CLog.v("TupleWriter", "writing ${tuple.name} tuple $tuple")
            push(tuple)
        }
    }

    /**
     * Locations have no force path, and serialization or sink errors are logged and dropped here
     * instead of rethrown as in push.
     */
    private fun logLocation(location: Location) {
        if (isPhoneTelematicsLoggingEnabled) {
            try {
                val s = GsonHelper.gson.toJson(location)
                tupleSink.pushLocationAsJSON(s, location.isGPS)
            } catch (e: Exception) {
                CLog.e("TupleWriter", "Error recording location=$location", e)
            }
        }
    }

    private fun logMovement(tuple: MovementTuple) {
        if (isPhoneTelematicsLoggingEnabled) {
            // A HIGH level is treated as a start and is preceded by a config block and Wi-Fi
            // state; any other level logs Wi-Fi state with a stop reason. The tuple itself is
            // written afterwards, subject to shouldLog.
            if (tuple.level === RecordingLevel.HIGH) {
                logConfigBlock()
                logWiFi("movement_start")
            } else {
                logWiFi("movement_stop")
            }
        }
        writeTuple(tuple)
    }

    private fun logStartStop(tuple: StartStopTuple) {
        if (isPhoneTelematicsLoggingEnabled) {
            // Same pattern as logMovement, with "start" and "stop" as the Wi-Fi reasons.
            if (tuple.level === RecordingLevel.HIGH) {
                logConfigBlock()
                logWiFi("start")
            } else {
                logWiFi("stop")
            }
        }
        writeTuple(tuple)
    }

    companion object
}
