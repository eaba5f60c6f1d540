/*
 * Shared test doubles. One is a dispatcher provider that puts all six flows on the IO dispatcher.
 * The other is a TimeProvider whose answers are all fixed at construction. Tests set only the
 * values they need, and the rest default to zero, "UTC" or an empty string.
 */
package app.sensor

import kotlinx.coroutines.Dispatchers

/** The engine's dispatchers, every flow on [Dispatchers.IO], for the tests. */
internal object IoFlows : DispatcherProvider {
    override val primaryFlow = Dispatchers.IO
    override val secondaryFlow = Dispatchers.IO
    override val tertiaryFlow = Dispatchers.IO
    override val quaternaryFlow = Dispatchers.IO
    override val quinaryFlow = Dispatchers.IO
    override val senaryFlow = Dispatchers.IO
}

/** A fixed engine clock for the tests; elapsed-since answers [elapsedSince]. */
internal class FixedClock(
    private val nanos: Long = 0L,
    private val wallClockMillis: Long = 0L,
    private val zoneOffset: Int = 0,
    private val elapsedSince: (Long) -> Long = { 0L },
) : TimeProvider {
    // Returns the same value on every call, so code that measures durations with it sees no time
    // pass.
    override fun getNanoTime() = nanos
    override fun getElapsedMillis() = 0L
    override fun getElapsedSince(timestamp: Long) = elapsedSince(timestamp)
    override fun getBootTime() = 0L
    override fun getTimeZoneId() = "UTC"
    override fun getFormattedTime() = ""
    override fun getWallClockMillis() = wallClockMillis
    // Always returns 0 whatever zoneOffset is set to; only getZoneOffsetForTime reports the
    // configured offset.
    override fun getZoneOffsetMinutes(atEpochMillis: Long) = 0
    override fun getZoneOffsetForTime(atEpochMillis: Long) = zoneOffset
}
