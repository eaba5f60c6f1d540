/*
 * Hot broadcast of events to current collectors; nothing is replayed to later ones.
 */
package events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventChannel : MutableEventSource {

    /**
     * DROP_OLDEST means emit never suspends and tryEmit always succeeds, so a slow collector loses
     * the oldest events beyond 16.
     */
    private val mutableEvents = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val events: Flow<Event> = mutableEvents

    override suspend fun emit(event: Event) {
        mutableEvents.emit(event)
    }

    override fun tryEmit(event: Event): Boolean = mutableEvents.tryEmit(event)

}
