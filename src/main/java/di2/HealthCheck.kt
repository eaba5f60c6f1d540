/*
 * Contract for an observable overflow flag, a call to clear it, and its config.
 */
package di2

import kotlinx.coroutines.flow.StateFlow

interface HealthCheck {
    data class Config(
        val eventQueueOverflowEnabled: Boolean
    )

    val overflowState: StateFlow<Boolean>
    fun clearOverflow()
}
