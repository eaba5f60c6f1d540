package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only states whose transition is not "Initial State".
 */
class InitialStateFilter2(
    private val upstream: FlowCollector<ConfiguredState>
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        // Matched by the exact name string, so renaming that transition stops it being filtered.
        if (value.stateConfigParams.stateTransition.transitionReason != "Initial State")
            upstream.emit(value)
    }
}
