/*
 * Delegates state and events to the initializer's StateObservable, each collection first
 * suspending until initialization completes; state yields just the first value.
 */
package app.sensor

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class StateHolder(private val initializer: DrareRiaInitializer) : StateObservable {

    override val state =
        flow { emit(awaitState()) }

    override val events =
        flow { emitAll(initializer.awaitInitialized().stateObservable.events) }

    private suspend fun awaitState() = initializer.awaitInitialized().stateObservable.state.first()
}
