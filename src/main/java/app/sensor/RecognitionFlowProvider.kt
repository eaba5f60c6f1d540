/*
 * Builds an activity recognition flow whose callback interval depends on the passiveOnly flag, and
 * passes each upstream value to an ActivityRecognitionMapper.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RecognitionFlowProvider(
    private val recognitionClient: ActivityDataSource,
    val batteryInfo: BatteryInfo
) : AbstractStateSource() {
    override fun createSourceFlow(config: SensorConfig): Flow<Any?> {
        config as ActivityRecognitionConfiguration
        val client = recognitionClient
        // Passive-only mode requests Long.MAX_VALUE as the interval; otherwise 0 is requested.
        val callbackInterval =
            if (config.passiveOnly) Long.MAX_VALUE else 0L
        val userActivities = client.observeActivities(callbackInterval)
        return flow { userActivities.collect(ActivityRecognitionMapper(this, this@RecognitionFlowProvider)) }
    }
}
