/*
 * Exposes step counts as one shared in-memory flow, fed through the public channel field.
 */
package app.sensor

import conversion.DataConverter
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChannelDataBuffer(
    val converter: DataConverter,
) : StepCounter {
    /**
     * With no replay, a new collector sees only later counts; a slow collector makes emit suspend
     * once the single buffer slot is full.
     */
    val channel = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    override fun stepCounts() = channel.asSharedFlow()
    /**
     * The since argument is ignored, so both methods return the same live flow.
     */
    override fun stepCountsSince(since: Long) = channel.asSharedFlow()
}
