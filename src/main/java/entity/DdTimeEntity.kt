package entity

/**
 * elapsedRealtimeNanos restarts at each boot, so two values compare only when bootCount matches.
 * systemMillis may be null.
 */
data class DdTimeEntity(
    val bootCount: Int,

    val elapsedRealtimeNanos: Long,

    val systemMillis: Long?,
)
