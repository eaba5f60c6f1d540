package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * MultiModeFlow kind 2: the audio-state collector's map step as a collector; stamps each
 * [OsAudioState] with the filter engine time, as `AudioFilterConfigFlow.createSourceFlow` does.
 */
class AudioTupleMapper(
    private val downstream: FlowCollector<Any?>,
    private val source: AudioFilterConfigFlow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(
            createAudioState(value as OsAudioState, with(MetadataDecoder) { source.filterEngineTimeProvider.microsToMillis() }, true)
        )
    }
}
