/*
 * Wraps each UI event in a UiTuple and forwards it downstream. The tuple is stamped with the
 * result of microsToMillis applied to the tuple factory's filterEngineTimeProvider.
 */
package app.sensor

import app.sensor.MetadataDecoder.Companion.microsToMillis
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.flow.FlowCollector

private class UiEventTupleCollector(
    private val downstream: FlowCollector<Any>,
    private val tupleFactory: ScreenAwareFlowProvider
) : FlowCollector<UiTuple.UiEvent> {
    override suspend fun emit(value: UiTuple.UiEvent) {
        downstream.emit(
            UiTuple(
                tupleFactory.filterEngineTimeProvider.microsToMillis(),
                value
            )
        )
    }
}
