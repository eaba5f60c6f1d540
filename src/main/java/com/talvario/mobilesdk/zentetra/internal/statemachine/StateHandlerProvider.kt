/*
 * Supplies the handler that runs the target state of a given state change.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

interface StateHandlerProvider {
    fun forStateChange(stateChange: StateChange): StateHandler
}
