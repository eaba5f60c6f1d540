package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StartPredicate

/**
 * Indicates that the data must be delayed until [predicate] returns true.
 */
data class DelayUntilStartConfig(
    val maxDelayMillis: Long = 2000L,
    val predicate: StartPredicate
)
