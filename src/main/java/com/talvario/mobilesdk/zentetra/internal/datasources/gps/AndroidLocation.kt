package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import android.location.Location
import com.talvario.mobilesdk.zentetra.internal.statemachine.loggingAgeFormatter

/**
 * Wraps a platform Location tagged with a source id. Most getters read the wrapped object live.
 */
class AndroidLocation(
    src: Location,
    private val sourceId: Int,
) : LocationSample {
    private val location: Location = src

    /**
     * Captured once at construction, so elapsedNanos stays fixed even if src is later mutated. The
     * other fields are not captured.
     */
    private val elapsedRealtimeNanos: Long = src.elapsedRealtimeNanos

    override val accuracy: Float
        get() = location.accuracy

    override val latitude: Double
        get() = location.latitude

    override val longitude: Double
        get() = location.longitude

    override val time: Long
        get() = location.time

    override val elapsedNanos: Long
        get() = elapsedRealtimeNanos

    override val sourceType: Int
        get() = sourceId

    override fun distanceTo(other: LocationSample): Float {
        // Throws IllegalStateException for any other LocationSample implementation.
        check(other is AndroidLocation) {
            "AndroidLocation can be compared only with AndroidLocation currently." +
                "Mixed playback and normal mode is not supported."
        }
        return location.distanceTo(other.location)
    }

    override fun bearingTo(other: LocationSample): Float {
        check(other is AndroidLocation) {
            "AndroidLocation can be compared only with AndroidLocation currently." +
                "Mixed playback and normal mode is not supported."
        }
        return location.bearingTo(other.location)
    }

    override val hasSpeed: Boolean
        get() = location.hasSpeed()
    override val speed: Float
        get() = location.speed

    override val hasAccuracy: Boolean
        get() = location.hasAccuracy()

    override val provider: String?
        get() = location.provider

    override fun toString(): String =
        "OsLocation(age=${
            loggingAgeFormatter.formatTimeSince(toDdTime())
        }, provider=${location.provider}, accuracy=${accuracyOrNull()}, speed=${speedOrNull()}," +
            "speedAccuracy=${speedAccuracyMetersPerSecond()})"

    /**
     * Returns null when the fix carries no speed accuracy, so toString prints null rather than a
     * default value.
     */
    fun speedAccuracyMetersPerSecond(): Float? {
        return if (location.hasSpeedAccuracy()) {
            location.speedAccuracyMetersPerSecond
        } else {
            null
        }
    }

    /**
     * Two wrappers are equal only when both the wrapped Location and sourceId match. The same fix
     * from different sources is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidLocation) return false
        if (location != other.location) return false
        return sourceId == other.sourceId
    }

    /**
     * Gives 31 * location hash + sourceId, consistent with equals. For example, a hash of 2 and
     * source 1 gives 63.
     */
    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result
        result += sourceId.hashCode()
        return result
    }
}
