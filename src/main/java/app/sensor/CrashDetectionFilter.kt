/*
 * Maps each settings map to the crash-detection Boolean and emits it. It falls back to true when
 * getBooleanFlag yields null.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class CrashDetectionFilter(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        downstream.emit(
            getBooleanFlag("pablo_crash_detection_enabled", value) ?: true,
        )
    }
}
