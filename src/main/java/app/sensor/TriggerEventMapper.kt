/*
 * Two-way conversion between stored TimedEvent entities and recorded trigger event models.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData

public interface TriggerEventMapper {
    fun toModel(event: TimedEvent): RecordedTriggerEventData

    fun toEntity(model: RecordedTriggerEventData): TimedEvent
}
