/*
 * Publishes state transitions on a shared flow whose buffering depends on mode, and exposes it
 * read-only to subscribers. publish uses tryEmit, so it never suspends.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class TransitionChannel(
    private val mode: Int
) : StateTransitionBus {
    private val flow = when (mode) {
        // Mode 1 replays nothing to new subscribers and buffers one pending transition. Any other
        // mode replays the latest transition. Both drop the oldest on overflow.
        1 -> MutableSharedFlow<StateTransition>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        else -> MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }
    private val sharedFlow = flow.asSharedFlow()

    override fun getEvents(): Flow<StateTransition> = sharedFlow

    override fun publish(stateTransition: StateTransition) {
        when (mode) {
            0 -> flow.tryEmit(stateTransition)
            else -> flow.tryEmit(stateTransition)
        }
    }
}
