package com.dratetec.mobilesdk.drareria.internal.playback.model

import android.location.Location
import app.sensor.SensorSample

/**
 * A recorded location fix, written from its callers (`LocationRecordMapper` builds it from a live fix and hands
 * it back as the fix; the tuple collector reads the fix's members as `LocationTuple`'s latitude, longitude, ...).
 * [flags] packs four presence bits: 1 altitude, 2 speed, 4 horizontal accuracy, 8 bearing; the presence of
 * vertical, speed and bearing accuracy is not recorded (false). [stream] is null in recordings that name none.
 */
data class RecordedLocationData(
    private val flags: Int,
    private val altitude: Double,
    private val bearing: Float,
    private val horizontalAccuracy: Float,
    private val latitude: Double,
    private val longitude: Double,
    private val speed: Float,
    private val provider: String?,
    private val elapsedRealtimeNanos: Long,
    private var time: Long,
    private val verticalAccuracy: Float,
    private val speedAccuracy: Float,
    private val bearingAccuracy: Float,
    val stream: RecordedLocationStream?,
) : Payload(PayloadType.LOCATION), SensorSample {
    override var timestamp: Long
        get() = time
        set(value) {
            time = value
        }
    override val elapsedTime: Long get() = elapsedRealtimeNanos
    override val secondaryReading: Double get() = latitude
    override val tertiaryReading: Double get() = longitude
    override val doubleReading: Double get() = altitude
    override val isReady: Boolean get() = flags and 1 != 0
    override val confidence: Float get() = speed
    override val isStale: Boolean get() = flags and 2 != 0
    override val magnitude: Float get() = horizontalAccuracy
    override val isRecording: Boolean get() = flags and 4 != 0
    override val scale: Float get() = bearing
    override val isValid: Boolean get() = flags and 8 != 0
    override val accuracy: Float get() = verticalAccuracy
    override val isSet: Boolean get() = false
    override val floatReading: Float get() = speedAccuracy
    override val isActive: Boolean get() = false
    override val range: Float get() = bearingAccuracy
    override val hasValue: Boolean get() = false
    override val label: String? get() = provider

    /** The distance in meters; like the live fix, a recorded fix is compared only with another recorded fix. */
    override fun compareValue(other: SensorSample): Float {
        check(other is RecordedLocationData) { "A recorded location can be compared only with a recorded location." }
        val results = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
        return results[0]
    }

    /** The elapsed-realtime stamp shifts by [offset] (nanoseconds), the fix time by [anchor] (milliseconds). */
    override fun offsetBy(offset: Long, anchor: Long): RecordedLocationData =
        copy(elapsedRealtimeNanos = elapsedRealtimeNanos + offset, time = time + anchor)
}
