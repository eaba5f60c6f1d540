/*
 * Turns each incoming map of configuration values into one Boolean and forwards it downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import kotlinx.coroutines.flow.FlowCollector

class MovementDetectorEnabledFilter(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        val map = value
        // A null result from the flag lookup counts as disabled, so the emitted state is false
        // whatever the pipeline type.
        val enabled = getBooleanFlag("nolo_movement_detector_enabled", map) ?: false
        val newState = enabled && parsePipelineType(map) == PipelineConfig.UNIFIED
        upstream.emit(newState)
    }
}
