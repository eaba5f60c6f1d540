/*
 * Stamps a moment by boot count, elapsed realtime nanoseconds and optional wall-clock
 * milliseconds.
 */
package entity

data class DdTimeEntity(
    @JvmField val bootCount: Int,

    @JvmField val elapsedRealtimeNanos: Long,

    @JvmField val systemMillis: Long?,
)
