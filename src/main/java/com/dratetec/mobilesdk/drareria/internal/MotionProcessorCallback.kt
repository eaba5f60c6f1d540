package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilterEngineConfiguration
import app.sensor.MotionProcessor
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.launch

/**
 * Written from its caller, MotionProcessor's transform: each sample goes to the processor's
 * processSafely with the configuration its state flow holds, on the processor's scope.
 */
internal class MotionProcessorCallback(private val processor: MotionProcessor) : (Any?) -> Unit? {
    override fun invoke(value: Any?): Unit? {
        val data = value as? BaseData ?: return null
        processor.scope.launch {
            processor.processSafely(data, processor.stateFlow.value as? FilterEngineConfiguration)
        }
        return Unit
    }
}
