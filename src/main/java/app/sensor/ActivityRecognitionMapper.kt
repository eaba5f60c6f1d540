/*
 * Converts each incoming timed batch into one ActivityRecognitionData record and forwards it to
 * the wrapped collector. It acts as a mapping stage between a batch flow and an untyped downstream
 * collector.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class ActivityRecognitionMapper(
    private val upstream: FlowCollector<Any?>,
    private val activityProvider: RecognitionFlowProvider,
) : FlowCollector<TimedBatch> {
    override suspend fun emit(configured: TimedBatch) {
        val p = activityProvider
        // Each batch item becomes one prediction: its minRate becomes the Double value and its
        // maxRate code picks the label; codes 4, 6, negatives and anything above 8 map to UNKNOWN.
        val predictions = configured.items.map { prediction ->
            ActivityRecognitionData.Predictions(
                prediction.minRate.toDouble(),
                // Detected activity type codes
                when (prediction.maxRate) {
                    0 -> "AUTOMOTIVE"
                    1 -> "BIKING"
                    2 -> "ON_FOOT"
                    3 -> "STATIONARY"
                    5 -> "TILTING"
                    7 -> "WALKING"
                    8 -> "RUNNING"
                    else -> "UNKNOWN"
                },
            )
        }
        // The batch timestamp is treated as milliseconds and truncated to whole seconds, e.g. 1999
        // ms becomes 1.
        val data = ActivityRecognitionData(
            "7.3.0",
            predictions,
            TimeUnit.MILLISECONDS.toSeconds(configured.timestamp),
            "UNKNOWN",
            p.batteryInfo.accuracy,
            0L,
        )
        upstream.emit(data)
    }
}
