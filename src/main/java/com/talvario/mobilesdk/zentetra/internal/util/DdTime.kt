package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Time as a day count plus nanoseconds; ordered by days, then by nanos.
 */
data class DdTime(
    val days: Int,
    val nanos: Long,
    val millis: Long?,
) : Comparable<DdTime> {
    /**
     * Prints only millis, giving "null" when it is absent.
     */
    override fun toString(): String {
        return millis.toString()
    }

    /**
     * millis is not compared, so values that differ only in millis compare as 0 but are not equal.
     */
    override fun compareTo(other: DdTime) = compareValuesBy(this, other, { it.days }, { it.nanos })

    companion object {
        val ZERO = DdTime(0, 0, 0)
    }

    /** `a - b` as the geofence updater writes it: [durationSince]. */
    operator fun minus(other: DdTime): Duration = durationSince(other)

    fun durationSince(other: DdTime): Duration {
        val dayDiff = days - other.days
        return if (dayDiff != 0) {
            dayDiff.days
        } else {
            (nanos - other.nanos).nanoseconds
        }
    }
}
