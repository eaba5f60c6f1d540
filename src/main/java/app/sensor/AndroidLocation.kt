package app.sensor

import android.location.Location

/**
 * Adapts an Android Location to GnssLocation; every property reads through to src at call time.
 */
data class AndroidLocation(val src: Location) : GnssLocation {
    /**
     * Starts as the fix's elapsed-realtime nanoseconds, not wall-clock time; declared var, so it
     * can be overwritten later.
     */
    override var timestampNanos: Long = src.elapsedRealtimeNanos

    override fun distanceTo(location: GnssLocation): Float {
        // Distance needs the underlying Location on both sides, so any other GnssLocation throws
        // IllegalStateException.
        check(location is AndroidLocation) {
            "AndroidLocation can be compared only with AndroidLocation currently." +
                "Mixed playback and normal mode is not supported."
        }
        // Android's Location.distanceTo returns meters.
        return src.distanceTo(location.src)
    }

    override val time: Long
        get() = src.time

    override val latitude: Double
        get() = src.latitude

    override val longitude: Double
        get() = src.longitude

    override val provider: String?
        get() = src.provider

    override fun hasAltitude(): Boolean = src.hasAltitude()

    override val altitude: Double
        get() = src.altitude

    override fun hasVerticalAccuracy(): Boolean = src.hasVerticalAccuracy()

    override val verticalAccuracyMeters: Float
        get() = src.verticalAccuracyMeters

    override fun hasAccuracy(): Boolean = src.hasAccuracy()

    override val accuracy: Float
        get() = src.accuracy

    override fun hasSpeed(): Boolean = src.hasSpeed()

    override val speed: Float
        get() = src.speed

    override fun hasSpeedAccuracy(): Boolean = src.hasSpeedAccuracy()

    override val speedAccuracyMetersPerSecond: Float
        get() = src.speedAccuracyMetersPerSecond

    override fun hasBearing(): Boolean = src.hasBearing()

    override val bearing: Float
        get() = src.bearing

    override fun hasBearingAccuracy(): Boolean = src.hasBearingAccuracy()

    override val bearingAccuracyDegrees: Float
        get() = src.bearingAccuracyDegrees
}
