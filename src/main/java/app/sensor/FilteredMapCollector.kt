package app.sensor

import app.di2.SensorFlowAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Pairs each value with the one received before it, so previous must hold NO_VALUE before the
 * first emit.
 */
class FilteredMapCollector(
    private val previous: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val transform: (Any?, Any?) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val element = previous.element
        // The first value only fills the slot; later ones are combined with their predecessor
        if (element !== SensorFlowAdapter.NO_VALUE) {
            downstream.emit(transform(element, value))
        }
        // Saved after emitting, so the next transform call sees this value as its predecessor.
        previous.element = value
    }
}
