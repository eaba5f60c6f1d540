package app.sensor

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
     * Recording happens in onEach, so values are recorded only while the returned flow is
     * collected, and once per collector.
     */
    override fun getTransitionsFor(config: BaseLocationConfiguration) =
        delegate.getTransitionsFor(config).onEach {
            recorderSink.record(converter.convert(it))
        }

    /**
     * modeStates passes straight through without recording.
     */
    override val modeStates get() = delegate.modeStates
    override fun getModeStatesFor(config: BaseLocationConfiguration) =
        delegate.getModeStatesFor(config).onEach {
            recorderSink.record(converter.convert(it))
        }
}
