/*
 * Passes a ModeStreamSource's flows through unchanged while copying each transition and each
 * config-specific mode state into a sink as a recorded location.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.flow.onEach

/**
 * [ModeStreamSource] that delegates to [delegate] and hands the emitted values to [recorderSink].
 */
class DelegatingRecorderSource(
    private val delegate: ModeStreamSource,
    val recorderSink: PayloadSink,
    val converter: LocationPlaybackConverter
) : ModeStreamSource {
    /**
     * onEach is lazy, so recording happens only while something collects the returned flow.
     * Transitions are tagged C and mode states are tagged B.
     */
    override fun getTransitionsFor(config: BaseLocationConfiguration) =
        delegate.getTransitionsFor(config).onEach {
            recorderSink.accept(converter.createRecordedLocation(it, RecordedLocationStream.C))
        }

    override fun getModeStates() = delegate.getModeStates()
    override fun getModeStatesFor(config: BaseLocationConfiguration) =
        delegate.getModeStatesFor(config).onEach {
            recorderSink.accept(converter.createRecordedLocation(it, RecordedLocationStream.B))
        }
}
