/*
 * Maps each session value to a boolean, passing true to the wrapped collector when it is null and
 * false otherwise.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import drareria.SessionInfo

class NullCheckFlow(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit((value as SessionInfo?) == null)
    }
}
