/*
 * Handles status reads and writes that may arrive before the engine is ready. setStatus only
 * queues a suspending action on a buffered channel. run must be collecting before those actions
 * execute, and each one first waits on awaitInitialized.
 */
package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import drareria.DrareRiaJalsaVioEvent
import drareria.DrareRiaStatus

class StateChannelHolder(
    val initializer: Initializer,
) : DrareRiaStatus, SuspendAction {
    val channel = Channel<suspend () -> Unit>(Channel.BUFFERED)
    val stateFlow: Flow<DrareRiaJalsaVioEvent> = MetadataDecoder.createFlowFromGetter { loadStatus(this).statusFlow }

    override val statusFlow: Flow<DrareRiaJalsaVioEvent> get() = stateFlow

    override fun setStatus(status: Boolean) {
        // trySend never suspends, so setStatus returns at once without waiting for initialization.
        channel.trySend { loadStatus(this).setStatus(status) }
    }

    override suspend fun run() {
        // Runs queued actions one at a time in arrival order and suspends until the channel is
        // closed.
        channel.receiveAsFlow().collect { it() }
    }

    companion object {
        suspend fun loadStatus(holder: StateChannelHolder): DrareRiaStatus {
            val component: EngineComponent = holder.initializer.awaitInitialized()
            return component.sdkFacade.drareRiaStatus()
        }
    }
}
