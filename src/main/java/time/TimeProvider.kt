package time

/**
 * The drive detector's clock. Its times are [com.talvario.mobilesdk.zentetra.internal.util.DdTime]
 * parts: the boot sequence (so times from different boots order by boot first), the elapsed
 * realtime in nanoseconds since that boot, and the wall clock in epoch milliseconds.
 */
interface TimeProvider {
    /** Boot sequence: the first, and most significant, part of a DdTime. */
    fun days(): Int

    /** Elapsed realtime since boot, in nanoseconds. */
    fun nanos(): Long

    /** Wall clock, epoch milliseconds. */
    fun millis(): Long

    /** Wall clock, epoch milliseconds. */
    fun now(): Long = millis()

    /** Wall clock, epoch milliseconds. */
    fun currentTimeMillis(): Long = millis()

    /** The boot sequence that stamps samples taken now. */
    fun sourceId(): Int = days()

    /** The boot sequence that stamps the next activity update. */
    fun nextSequence(): Int = days()
}
