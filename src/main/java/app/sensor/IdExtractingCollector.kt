/*
 * Forwards each value's ConfiguredState stateName to the delegate, and throws ClassCastException
 * on any other type.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class IdExtractingCollector(
    private val delegate: FlowCollector<String>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val id = (value as ConfiguredState).stateName
        delegate.emit(id)
    }
}
