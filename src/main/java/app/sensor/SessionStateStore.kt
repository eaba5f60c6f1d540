/*
 * Keeps a mutable property map and a last-event slot, and publishes both as replaying flows. Each
 * log call changes the map and emits a copy of it, while logError emits the event string.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SessionStateStore : StateObservable, StateLogger {
    private val properties = mutableMapOf<String, Any?>()

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails, and a new collector receives the latest
     * snapshot at once.
     */
    private val stateFlow = MutableSharedFlow<Map<String, Any?>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val eventFlow = MutableSharedFlow<String>(
        replay = 1,  // Only keep the last event
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Logger implementation
    override fun log(key: String, value: Any) {
        properties[key] = value
        // The map is copied so that emitted snapshots are not changed by later log calls.
        stateFlow.tryEmit(properties.toMap())
    }

    override fun log(key: String) {
        properties.remove(key)
        stateFlow.tryEmit(properties.toMap())
    }

    override fun log(map: Map<String, Any?>) {
        properties.putAll(map)
        stateFlow.tryEmit(properties.toMap())
    }

    override fun logError(event: String) {
        eventFlow.tryEmit(event)
    }

    // StateObservable implementation
    override val state: Flow<Map<String, Any?>>
        get() = stateFlow.asSharedFlow()
    override val events: Flow<String>
        get() = eventFlow.asSharedFlow()
}
