/*
 * Emits the wakeup_always_foreground flag read from each incoming map, or true when the lookup
 * yields null.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class WakeupFilterFlow(private val delegate: FlowCollector<Any>) : FlowCollector<Map<String, Any>> {

    override suspend fun emit(value: Map<String, Any>) {
        (getBooleanFlag("wakeup_always_foreground", value) ?: true)
            .let { delegate.emit(it) }

    }

}
