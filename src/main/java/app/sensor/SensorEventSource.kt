/*
 * Builds a sensor flow that is fed only by values sent into its event channel.
 */
package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Sensor flow whose combined output is read from an event channel.
 */
class SensorEventSource(
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: TimestampedState,
    val batteryInfo: SensorStatus
) : BaseSensorFlow() {

    /**
     * This is a default rendezvous channel read through receiveAsFlow, so a sender suspends until
     * a collector takes the value, and each value reaches only one collector.
     */
    val eventChannel = Channel<Any>()

    override fun createSourceFlow(config: TupleConfiguration): Flow<Any> {
        return emptyFlow()
    }

    override fun createCombinedFlow(): Flow<Any> {
        return eventChannel.receiveAsFlow()
    }
}
