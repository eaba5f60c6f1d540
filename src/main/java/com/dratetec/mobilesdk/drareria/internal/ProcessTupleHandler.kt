package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilterEngineConfiguration
import app.sensor.TupleProcessor

/**
 * The tuple processor's configuration handler (written from `TupleProcessor.createTransform`, as
 * `DataProcessor`'s own handler `DataProcessorConfigHandler` does it): sets the processor's configuration state.
 */
class ProcessTupleHandler(
    private val processor: TupleProcessor,
) : (FilterEngineConfiguration) -> Unit {
    override fun invoke(config: FilterEngineConfiguration) {
        processor.stateFlow.value = config
    }
}
