/*
 * Combines a named set of sensor collectors into one flow. The collectors' flows are merged so
 * they run concurrently, and the merged flow is passed through the processors in list order. run
 * logs a start message, collects the composed flow until it completes or throws, and logs a stop
 * message in finally.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.CollectorFlowWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge

internal class SensorPipeline(
    val name: String,
    val collectors: Set<BaseSensorFlow>,
    val processors: List<DataProcessor>
) {
    /**
     * Built at construction, so createCombinedFlow runs for every collector even if run is never
     * called. Each run call collects this same composed flow again.
     */
    private val output: Flow<Any?> = run {
        val flows = collectors.map { collector ->
            // A collector whose flow cannot be built is logged and replaced by an empty flow.
            runCatching {
                // Errors raised while the flow is collected go to CollectorFlowWrapper. Errors
                // thrown by createCombinedFlow itself fall through to getOrElse below.
                collector.createCombinedFlow().catch { throwable ->
                    CollectorFlowWrapper(collector).invoke(this, throwable)
                }
            }.getOrElse { exception ->
                CompositeLogger.e(
                    SensorPipeline::class.java.simpleName,
                    "Collector failure",
                    hashMapOf("collector" to collector::class.java.simpleName),
                    exception
                )
                emptyFlow()
            }
        }
        val merged = flows.merge()
        // Each processor wraps the previous result, so the first sees the raw merged flow and the
        // last one's output is what run collects.
        processors.fold(merged) { current, processor ->
            processor.transformer().invoke(current)
        }
    }

    suspend fun run() {
        CompositeLogger.d(
            SensorPipeline::class.java.simpleName,
            "$name pipeline start",
            emptyMap(),
            null
        )
        try {
            output.collect()
        } finally {
            CompositeLogger.d(
                SensorPipeline::class.java.simpleName,
                "$name pipeline stop",
                emptyMap(),
                null
            )
        }
    }
}
