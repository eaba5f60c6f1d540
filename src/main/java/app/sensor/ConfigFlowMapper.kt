package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

class ConfigFlowMapper(
    val phoneWrapper: PhoneWrapper,
    val filterEngineTimeProvider: TimestampedState
) : BaseSensorFlow() {
    /**
     * The config must be a TelephoneTupleConfiguration, or the cast throws ClassCastException.
     */
    override fun createSourceFlow(config: TupleConfiguration): Flow<Any?> {
        val sensorConfig = config as TelephoneTupleConfiguration
        // For example, an intervalSeconds of 30 becomes 30000 ms.
        val intervalMs = TimeUnit.SECONDS.toMillis(sensorConfig.intervalSeconds)
        val callEvents = phoneWrapper.observeCount(intervalMs)
        val flow = kotlinx.coroutines.flow.f_2.p(TransformingFlow(callEvents, this, 7))
        return MappingFlow(flow, this, 12)
    }
}
