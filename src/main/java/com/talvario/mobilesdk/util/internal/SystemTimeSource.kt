/*
 * Reads the system clock and converts epoch milliseconds to and from UTC ZonedDateTime, passing
 * null through; it also adds an operator that repeats a flow.
 */
package com.talvario.mobilesdk.util.internal

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class SystemTimeSource : TimeSource {
    override val currentMillis: Long get() = System.currentTimeMillis()

    internal companion object {
        fun toEpochMillis(time: ZonedDateTime?): Long? = time
                ?.withZoneSameInstant(ZoneOffset.UTC)
                ?.toInstant()
                ?.toEpochMilli()

        // Always returns UTC, so a round trip keeps the instant but not the original zone.
        fun fromEpochMillis(l: Long?): ZonedDateTime? = l
                ?.let(Instant::ofEpochMilli)
                ?.atZone(ZoneOffset.UTC)

        // Re-collects the upstream flow for as long as the predicate allows, passing the repeat count
        fun Flow<Nothing?>.repeatWhen(predicate: suspend FlowCollector<Nothing?>.(Long) -> Boolean) = flow {
            collect(::emit)

            var count = 0L

            // The first check gets 0, so if the predicate fails at n, the source has run n+1
            // times.
            while (predicate(count++)) {
                this@repeatWhen.collect(::emit)
            }
        }
    }
}
