package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StringFilterCollector(private val upstream: FlowCollector<Any>, private val allowedNames: List<String>) : FlowCollector<Any> {
    /**
     * A value that is not a List, or an element that is null or not a String, throws on the casts.
     */
    override suspend fun emit(value: Any) {
        val names = value as List<*>
        // Drop the list when any of its names is in allowedNames.
        if (names.any { (it as String) in allowedNames }) {
            return
        }
        upstream.emit(value)
    }
}
