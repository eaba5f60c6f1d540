/*
 * Forwards each value downstream as a Pair of the value, cast to StrategyConfig, and the fixed
 * tag; other value types throw ClassCastException.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PairingCollector(
    private val upstream: FlowCollector<Any?>,
    private val tag: ConfiguredMode
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        upstream.emit(
            Pair(value as StrategyConfig, tag)
        )
    }
}
