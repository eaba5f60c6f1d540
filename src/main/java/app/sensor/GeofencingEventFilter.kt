package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits only the "UBI_GEOFENCING" state name downstream, dropping others.
 */
internal class GeofencingEventFilter(
    private val downstream: ReplantEmitter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-String value throws ClassCastException; any other name is dropped silently.
        val name = value as String
        if (name == "UBI_GEOFENCING") {
            downstream.emit(name)
        }
    }
}
