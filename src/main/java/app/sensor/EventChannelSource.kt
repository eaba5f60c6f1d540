/*
 * Relays events through a hot shared flow without replay, so collectors see only events emitted
 * after they subscribe; observe returns a read-only view, so emitting goes through events.
 */
package app.sensor

import inject.InjectHolder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventChannelSource(
    converter: InjectHolder
) : WindowSource {
    val events: MutableSharedFlow<FlagProvider> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    override fun observe(): Flow<FlagProvider> {
        return events.asSharedFlow()
    }
}
