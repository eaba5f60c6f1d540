/*
 * Forwards only Pair values whose first element is non-null; a non-Pair value throws
 * ClassCastException.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair
import drareria.SessionInfo

class NonNullPairFilter(
    private val upstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        @Suppress("UNCHECKED_CAST")
        if ((value as Pair<SessionInfo?, *>).first != null) {
            upstream.emit(value)
        }
    }
}
