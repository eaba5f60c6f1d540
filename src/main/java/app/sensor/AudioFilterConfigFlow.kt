package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

/**
 * An implementation of [AbstractStateSource] that observes the audio state.
 */
class AudioFilterConfigFlow(
    private val audioStateWrapper: AudioStateWrapper,
    val filterEngineTimeProvider: FilterEngineTimeProvider
) : AbstractStateSource() {
    override fun createSourceFlow(config: SensorConfig): Flow<AudioStateTuple> {
        // Any other config type throws ClassCastException.
        val params = config as AudioStateConfiguration
        // Seconds become milliseconds, so 5 gives 5000. Duplicate states are dropped before
        // stamping, so each time marks a change.
        return audioStateWrapper.observeStates(
            TimeUnit.SECONDS.toMillis(params.pollIntervalSeconds)
        ).distinctUntilChanged().map {
            // Stamp each audio state with the filter engine time.
            createAudioState(it, with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() }, true)
        }
    }
}
