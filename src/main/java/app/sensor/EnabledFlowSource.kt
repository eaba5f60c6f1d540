/*
 * Exposes an enabled flag as a StateFlow with a current value.
 */
package app.sensor

import kotlinx.coroutines.flow.StateFlow

internal interface EnabledFlowSource {
    val enabled: StateFlow<Boolean>
}
