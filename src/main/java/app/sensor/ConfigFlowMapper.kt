package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.TelephoneTuple
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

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
        val callEvents = phoneWrapper.stepCountsSince(intervalMs)
        // The unnamed flow classes inline: the codes become call states (TelephoneEventCollector),
        // repeats are dropped (f_2.p taken as distinctUntilChanged), each state is stamped
        // (TelephoneEventEmitter).
        val flow = flow<TelephoneTuple.TelephoneEvent> { callEvents.collect(TelephoneEventCollector(this, this@ConfigFlowMapper)) }
            .distinctUntilChanged()
        return flow<Any?> { flow.collect(TelephoneEventEmitter(this, this@ConfigFlowMapper)) }
    }
}
