/*
 * Exposes a flow of state changes and a suspending entry point that runs the machine.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import kotlinx.coroutines.flow.Flow

interface StateMachineRunner {

    val state: Flow<StateChange>

    suspend fun run()
}
