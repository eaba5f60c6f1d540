/*
 * Adapts a string collector so that each ConfiguredState emitted is forwarded as its stateName.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

public class KeyEmitter(
    private val delegate: FlowCollector<String>,
) : FlowCollector<ConfiguredState> {
    public override suspend fun emit(value: ConfiguredState) {
        delegate.emit(value.stateName)
    }
}
