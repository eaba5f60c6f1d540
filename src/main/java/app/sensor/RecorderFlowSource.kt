package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class RecorderFlowSource(
    val delegate: WindowSource,
    val recorderSink: PayloadSink,
    val converter: DataConverter,
) : WindowSource {
    override fun observe(): Flow<FlagProvider> {
        val upstream: Flow<FlagProvider> = delegate.observe()
        // Each observe call wraps a fresh upstream in a new RecordingTransform bound to this
        // source: it records each display state to the sink, then passes it on (the merged flow
        // class's kind 8, `MultiModeFlow`, written here as onEach).
        return upstream.onEach { value -> recorderSink.accept(converter.mapToModel(value)) }
    }
}
