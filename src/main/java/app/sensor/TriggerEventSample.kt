package app.sensor

import android.hardware.TriggerEvent
import java.util.concurrent.TimeUnit

/**
 * One trigger sensor event as a [TimedEvent] (written from its callers: [SignificantMotionListener]
 * sends it, the trigger flows read its time): the event's time in milliseconds and its sensor type.
 */
class TriggerEventSample(val event: TriggerEvent) : TimedEvent {
    override val timeMillis: Long get() = TimeUnit.NANOSECONDS.toMillis(event.timestamp)
    override val code: Int get() = event.sensor.type
}
