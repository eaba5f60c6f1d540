package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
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
        // Every event, null included, goes to the converter (a null or non-location event throws
        // ClassCastException, as in LocationRecordingMapper).
        return modeChannel.map { converter.toLocationData(it as RecordedLocationData) }
    }

    /**
     * Keeps only the locations of stream C (ForegroundStateFilter) before converting them.
     */
    override fun getTransitionsFor(key: BaseLocationConfiguration): Flow<LocationEntity> {
        return flow { modeChannel.filterIsInstance<RecordedLocationData>().collect(ForegroundStateFilter(this)) }
            .map { converter.toLocationData(it!!) }
    }

    /**
     * Locations of stream B and those without a stream pass (LocationStreamFilter). Every other
     * event, null included, is dropped.
     */
    override fun getModeStatesFor(key: BaseLocationConfiguration): Flow<LocationEntity> {
        return flow { modeChannel.filterIsInstance<RecordedLocationData>().collect(LocationStreamFilter(this)) }
            .map { converter.toLocationData(it!!) }
    }

}
