/*
 * Builds a LocationData from a SensorSample plus values read from the injected helpers at call
 * time. It picks a timestamp and gets the zone offset for it. It then derives two 0/1 flags and
 * one guarded float, and finally tags the result with the collector class and the source sample.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import kotlin.reflect.KClass
import kotlin.math.absoluteValue

class LocationMapper(
    private val audioContextProvider: AudioRouteType,
    private val connectivityUtil: ConfigSourceProvider,
    private val batteryInfo: SensorStatus,
    private val wifiInfo: EnabledCheck,
    private val timeProvider: TimeProvider,
    private val buildMaster: SensorSettings2
) {
    companion object {
        private const val TIME_INVALID_MS = 86_400_000L // 1 day
    }

    fun toLocationData(event: SensorSample, collectorOrigin: KClass<*>): LocationData {
        val sensorTimestamp = event.timestamp
        val now = timeProvider.getWallClockMillis()
        val diff = (now - sensorTimestamp).absoluteValue

        // Falls back to the wall clock when the sample is more than a day off. For example, now
        // 100,000,000 and sample 1,000 differ by 99,999,000, which is above 86,400,000, so now is
        // used. A gap of exactly one day keeps the sample time.
        val usedTimestamp = if (diff > TIME_INVALID_MS) {
            now
        } else {
            sensorTimestamp
        }

        val origin = collectorOrigin

        val lat = event.doubleReading
        val altAcc = batteryInfo.accuracy
        val lon = event.magnitude
        val verticalAcc = event.scale
        val alt = event.secondaryReading
        val speed = event.tertiaryReading
        val bearing = if (batteryInfo.isActive()) 1 else 0
        val queryTime = event.label ?: "UNKNOWN"
        // Keeps floatReading only for an active sample whose floatReading is positive or NaN,
        // whose doubleReading is non-zero, or whose scale is below 10. For example, an active
        // sample with 0f, 0.0 and scale 12 gives -1f.
        val horizontalAcc = when {
            event.isActive &&
                (!(event.floatReading <= 0f) || event.doubleReading != 0.0 || !(event.scale >= 10f)) ->
                event.floatReading
            else -> -1f
        }
        val mode = event.elapsedTime
        val unixTime = timeProvider.getZoneOffsetForTime(usedTimestamp)
        val horizontalAccMeters = event.accuracy
        val platformTime = if (wifiInfo.isEnabled) 1 else 0

        val audioOutputChange = audioContextProvider.routeName

        val networkType = connectivityUtil.getConfigSource().name

        val obj = LocationData(
            lat,
            altAcc,
            lon,
            verticalAcc,
            alt,
            speed,
            bearing,
            horizontalAcc,
            queryTime,
            mode,
            unixTime,
            horizontalAccMeters,
            platformTime,
            audioOutputChange,
            networkType,
            "7.3.0",
            "UNKNOWN",
            0L
        )
        obj.setCollectorOrigin(origin)
        obj.attachEvent(event)
        return obj
    }
}
