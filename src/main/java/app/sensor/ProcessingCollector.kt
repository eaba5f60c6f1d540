/*
 * Wraps a downstream FlowCollector so that each emitted BaseData first goes through a
 * ProcessorStep, using whatever configuration the step's stateFlow holds at that moment. The
 * configuration is read again on every emit, so a change to it takes effect from the next item on.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class ProcessingCollector(
    private val upstream: FlowCollector<BaseData>,
    private val processor: ProcessorStep
) : FlowCollector<BaseData> {
    override suspend fun emit(value: BaseData) {
        // A non-null value that is not a TupleConfiguration throws ClassCastException here, before
        // the try is reached.
        val configuration = processor.stateFlow.value as TupleConfiguration?
        // Without a configuration the data passes through unchanged; a failed step drops it.
        val processed = if (configuration == null) {
            value
        } else {
            try {
                processor.process(configuration, value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                CompositeLogger.logError(
                    processor::class.java.simpleName, "Processing failure", hashMapOf(
                        "processor" to processor::class.java.simpleName,
                        "data_type" to value::class.java.simpleName
                    ),
                    e
                )
                null
            }
        }

        // A null result from process also drops the item without emitting anything.
        processed?.also {
            upstream.emit(processed)
        }
    }
}
