package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each event's key to the string collector and drops the rest.
 */
public class KeyEmitter(
    private val delegate: FlowCollector<String>,
) : FlowCollector<KeyedEvent> {
    public override suspend fun emit(value: KeyedEvent) {
        delegate.emit(value.key)
    }
}
