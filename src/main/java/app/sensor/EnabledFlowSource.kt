package app.sensor

import kotlinx.coroutines.flow.C_2

/**
 * Implementers expose their enabled state through enabled.
 */
internal interface EnabledFlowSource {
    val enabled: C_2<Boolean>
}
