package app.sensor

import android.location.Location

/**
 * Adapts an Android Location to the engine's [SensorSample] (the fix's members under the names
 * `RecordedLocationData` gives them); every property reads through to src at call time.
 */
data class AndroidLocation(val src: Location) : SensorSample {
    /**
     * Starts as the fix's elapsed-realtime nanoseconds, not wall-clock time; declared var, so it
     * can be overwritten later.
     */
    var timestampNanos: Long = src.elapsedRealtimeNanos

    override val elapsedTime: Long
        get() = timestampNanos

    override fun compareValue(other: SensorSample): Float {
        // Distance needs the underlying Location on both sides, so any other SensorSample throws
        // IllegalStateException.
        check(other is AndroidLocation) {
            "AndroidLocation can be compared only with AndroidLocation currently." +
                "Mixed playback and normal mode is not supported."
        }
        // Android's Location.distanceTo returns meters.
        return src.distanceTo(other.src)
    }

    /** The fix time (milliseconds), as the recorded fix keeps it; a new value is written to the fix. */
    override var timestamp: Long
        get() = src.time
        set(value) {
            src.time = value
        }

    override val secondaryReading: Double
        get() = src.latitude

    override val tertiaryReading: Double
        get() = src.longitude

    override val label: String?
        get() = src.provider

    override val isReady: Boolean get() = src.hasAltitude()

    override val doubleReading: Double
        get() = src.altitude

    override val isSet: Boolean get() = src.hasVerticalAccuracy()

    override val accuracy: Float
        get() = src.verticalAccuracyMeters

    override val isRecording: Boolean get() = src.hasAccuracy()

    override val magnitude: Float
        get() = src.accuracy

    override val isStale: Boolean get() = src.hasSpeed()

    override val confidence: Float
        get() = src.speed

    override val isActive: Boolean get() = src.hasSpeedAccuracy()

    override val floatReading: Float
        get() = src.speedAccuracyMetersPerSecond

    override val isValid: Boolean get() = src.hasBearing()

    override val scale: Float
        get() = src.bearing

    override val hasValue: Boolean get() = src.hasBearingAccuracy()

    override val range: Float
        get() = src.bearingAccuracyDegrees
}
