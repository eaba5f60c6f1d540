package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StateTransitionCollector(
    private val downstream: FlowCollector<@JvmSuppressWildcards ConfiguredState?>,
    private val transformer: RecordingModeController,
) : FlowCollector<@JvmSuppressWildcards StateConfigParams> {
    /**
     * Each params value becomes one ConfiguredState, possibly null, built by the controller's
     * current stateConfigurator.
     */
    override suspend fun emit(value: StateConfigParams) {
        downstream.emit(transformer.stateConfigurator.create(value))
    }
}
