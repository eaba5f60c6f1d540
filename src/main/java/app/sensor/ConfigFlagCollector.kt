/*
 * Emits true upstream only when wakeup_always_foreground reads false and
 * wakeup_bluetooth_connectivity is not false; any non-map value fails the cast.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigFlagCollector(private val upstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val v = value as Map<String, Any?>
        return upstream.emit((getBooleanFlag("wakeup_always_foreground", v) == false) and (v["wakeup_bluetooth_connectivity"].toBooleanOrNull() != false))
    }
}
