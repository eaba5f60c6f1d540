/*
 * Immutable value holding a mode's name, parameters, transition flow and wakeup flag.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

data class ConfiguredMode(
    val name: String,
    val modeConfigParams: ModeConfigParams,
    val stateTransition: Flow<*>,
    val usesWakeup: Boolean
)
