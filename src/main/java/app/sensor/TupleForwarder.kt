/*
 * Passes every item through unchanged, and also sends the tuple of any TupleProvider item to the
 * sink.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope

class TupleForwarder(
    private val tupleSink: TupleSink2,
    coroutineScope: CoroutineScope
) : DataProcessor<FilterEngineConfiguration>(coroutineScope) {
    /**
     * The engine configuration state is ignored.
     */
    override suspend fun process(state: FilterEngineConfiguration, data: BaseData): BaseData? {
        return processData(data)
    }

    suspend fun processData(data: BaseData): BaseData? {
        if (data is TupleProvider) {
            tupleSink.accept(data.getTuple())
        }
        return data
    }

}
