package datetime

import java.time.Instant
import kotlin.time.Duration
import kotlin.time.toJavaDuration

/**
 * A point in time as stored on home stack cards and in the SDK's records: an [Instant] that can be
 * moved by a [Duration] and compared with another.
 */
data class Timestamp(val instant: Instant) : Comparable<Timestamp> {

    fun epochMillis(): Long = instant.toEpochMilli()

    fun toInstant(): Instant = instant

    fun toEpochMilli(): Long = epochMillis()

    fun toEpochMillis(): Long = epochMillis()

    operator fun plus(duration: Duration): Timestamp = Timestamp(instant.plus(duration.toJavaDuration()))

    override fun compareTo(other: Timestamp): Int = instant.compareTo(other.instant)
}
