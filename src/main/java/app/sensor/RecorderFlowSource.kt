package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RecordingTransform
import kotlinx.coroutines.flow.Flow

class RecorderFlowSource(
    val delegate: WindowSource,
    val recorderSink: PayloadSink,
    val converter: DataConverter,
) : WindowSource {
    override fun observe(): Flow<FlagProvider> {
        val upstream: Flow<FlagProvider> = delegate.observe()
        val transform = RecordingTransform(this, null)
        // Each observe call wraps a fresh upstream in a new RecordingTransform bound to this
        // source.
        return TransformedFlow(upstream, transform, 8)
    }
}
