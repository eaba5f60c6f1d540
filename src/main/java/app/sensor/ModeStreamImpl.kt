package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class ModeStreamImpl(
    val converter: LocationPlaybackConverter
) : ModeStreamSource {

    /**
     * With zero replay, new subscribers see only later events. With one slot, emitters suspend
     * while a subscriber lags.
     */
    val modeChannel: MutableSharedFlow<Any?> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    override fun getModeStates(): Flow<LocationEntity> {
        // Every event, null included, goes to the converter.
        return modeChannel.map(converter::transform)
    }

    /**
     * Keeps only ModeTransition events before converting them.
     */
    override fun getTransitionsFor(key: BaseLocationConfiguration): Flow<LocationEntity> {
        return modeChannel
            .filterIsInstance<ModeEvent.ModeTransition>()
            .map(converter::transform)
    }

    /**
     * Entries and transitions pass. Every other event, null included, is dropped.
     */
    override fun getModeStatesFor(key: BaseLocationConfiguration): Flow<LocationEntity> {
        return modeChannel
            .filter { event ->
                when (event) {
                    is ModeEvent.ModeEntry -> true
                    is ModeEvent.ModeTransition -> true
                    else -> false
                }
            }
            .map(converter::transform)
    }

}
