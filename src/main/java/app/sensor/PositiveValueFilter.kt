/*
 * Turns each value into a LocationRequestState that is true only when its integer part exceeds
 * zero. For example, 0.7 truncates to 0 and gives false, and a non-Number throws
 * ClassCastException.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PositiveValueFilter(
    private val upstream: FlowCollector<LocationRequestState>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit(LocationRequestState((value as Number).toInt() > 0))
    }
}
