package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Kinds 0 and 1 of `FlowCollectorWrapper`, which the sensor graph uses: 0 the configured-state
 * filter the Wi-Fi scan collector builds (the states less the initial one, through
 * `InitialStateFilter2`), 1 the recorded locations of stream B or of none (`LocationStreamFilter`,
 * the source `MultiModeFlow` kind 7 takes); its other kind filters Zendesk's connection states.
 */
class SwitchableSourceFlow(
    private val upstream: Flow<*>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (upstream as Flow<ConfiguredState>).collect(InitialStateFilter2(collector))
            1 -> (upstream as SharedFlow<RecordedLocationData>).collect(LocationStreamFilter(collector))
            else -> throw AssertionError(kind)
        }
    }
}
