/*
 * Unwraps each incoming pair and forwards only its second element, cast to a set, downstream.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSensorsExtractor(
    private val downstream: EmitDispatcher
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) =
        downstream.emit((value as Pair<*, *>).second as Set<*>)
}
