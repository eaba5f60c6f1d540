/*
 * Declares the detecting stage contract: a suspending run, an event listener accessor, a flow of
 * change signals, and a flow of state changes.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import kotlinx.coroutines.flow.Flow

internal interface DetectingStage {

    suspend fun run()
    fun getEvents(): EventListener
    fun observeChanges(): Flow<Unit>
    /**
     * The nullable element type lets this flow emit null as well as a StateChange.
     */
    val state: Flow<StateChange?>
}
