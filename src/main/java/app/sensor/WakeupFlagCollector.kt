/*
 * Maps each configuration map to one Boolean: true only when getBooleanFlag reads
 * wakeup_always_foreground as false and wakeup_activity_recognition converts to true or to null.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class WakeupFlagCollector(
    val upstream: FlowCollector<Boolean>,
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        upstream.emit(
            !(getBooleanFlag("wakeup_always_foreground", value) ?: true)
                    and (value["wakeup_activity_recognition"].toBooleanOrNull() ?: true),
        )
    }
}
