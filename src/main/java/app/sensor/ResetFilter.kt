/*
 * Collector adapter that casts each value to BaseData. It then emits ResetState.DATA_RESET to the
 * wrapped collector in place of the value.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ResetState
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.FlowCollector

private class ResetFilter(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as BaseData
        upstream.emit(ResetState.DATA_RESET)
    }
}
