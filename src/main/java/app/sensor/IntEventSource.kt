package app.sensor

import app.converter.EventConverter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData

class IntEventSource(
    private val converter: EventConverter
) : SensorSource {

    val channel: MutableSharedFlow<Any?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * Each recorded trigger event goes out converted to a timed event (sessionId, the sensor type,
     * is not read). There is no replay and only one buffered slot.
     */
    override fun getSensorFlow(sessionId: Int): Flow<TimedEvent> {
        return channel.map { converter.toEntity(it as RecordedTriggerEventData) }
    }
}
