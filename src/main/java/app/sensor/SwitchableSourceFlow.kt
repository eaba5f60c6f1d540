package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The configured-state flow filter the Wi-Fi scan collector builds with kind 0: `FlowCollectorWrapper`'s
 * kind 0 (the states less the initial one, through `InitialStateFilter2`), the only kind used here;
 * `FlowCollectorWrapper` itself names Zendesk internals and does not compile.
 */
class SwitchableSourceFlow(
    private val upstream: Flow<ConfiguredState>,
    @Suppress("unused") private val kind: Int,
) : Flow<ConfiguredState> {
    override suspend fun collect(collector: FlowCollector<ConfiguredState>) {
        upstream.collect(InitialStateFilter2(collector))
    }
}
