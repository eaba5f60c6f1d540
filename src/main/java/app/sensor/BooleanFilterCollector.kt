/*
 * Passes only true values on to the wrapped collector and silently drops every false value.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            delegate.emit(value)
        }
    }
}
