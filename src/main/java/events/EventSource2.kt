package events

import kotlinx.coroutines.flow.Flow

interface EventSource2 {
    /**
     * Read-only view; emitting goes through MutableEventSource.
     */
    val events: Flow<Event2>
}
