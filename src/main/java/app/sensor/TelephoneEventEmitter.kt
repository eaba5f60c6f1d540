/*
 * Lets a collector of timestamped tuples accept bare telephone events. Each event is wrapped with
 * the value microsToMillis returns for the source's filterEngineTimeProvider at emit time, then
 * passed downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.flow.FlowCollector

class TelephoneEventEmitter(
    private val downstream: FlowCollector<TelephoneTuple>,
    private val telephoneSource: ConfigFlowMapper,
) : FlowCollector<TelephoneTuple.TelephoneEvent> {

    /**
     * Suspends until the downstream collector has handled the tuple.
     */
    override suspend fun emit(value: TelephoneTuple.TelephoneEvent) {

        // take the provided event
        // inject our time
        downstream.emit(
            TelephoneTuple(
                with(MetadataDecoder) { telephoneSource.filterEngineTimeProvider.microsToMillis() },
                value
            )
        )
    }
}
