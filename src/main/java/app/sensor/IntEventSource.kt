package app.sensor

import app.converter.EventConverter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class IntEventSource(
    converter: EventConverter
) : SensorSource {

    val channel: MutableSharedFlow<Any?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Only events in the window for sessionId get through. There is no replay and only one
     * buffered slot.
     */
    override fun getSensorFlow(sessionId: Int): Flow<Any?> {
        return channel.filterOnWindow(sessionId)
    }
}
