/*
 * Turns each count into true when it is above zero: 0 and -2 give false, 3 gives true.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class PositiveCountMapper(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(value > 0)
    }
}
