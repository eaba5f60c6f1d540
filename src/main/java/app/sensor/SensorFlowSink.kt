/*
 * Lets synchronous callers buffer sensor payloads in a channel. flush later drains the channel on
 * a secondary dispatcher and routes each payload to the record method of the sensor data sink that
 * matches its type. send never blocks. flush does not return while the channel is open, and when
 * the channel is empty it suspends to wait for more payloads.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class SensorFlowSink
internal constructor(
    val sensorFlowWrapper: SensorDataSink,
    private val dispatcherProvider: FlowSource
): SensorFlowSink2 {
    // Holds up to 60,000 payloads (60 * 1000). When the buffer is full, a new payload evicts the
    // oldest one, so trySend fails only on a closed channel.
    private val channel = Channel<SentToSensorFlow>(
        capacity = 60 * 1000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override fun send(data: SentToSensorFlow) {
        MetadataDecoder.logTrySendFailure("SensorFlowSink.push", channel.trySend(data))
    }

    // A payload leaves the channel as it is received. If a record call throws, the loop ends and
    // flush fails with that exception, and that payload is not retried.
    override suspend fun flush() = withContext(dispatcherProvider.secondaryFlow) {
        for (payload in channel) {
            // Each payload goes to the wrapper's method for its type (as SensorFlowCollector 0 does);
            // any other SentToSensorFlow subtype is dropped.
            when (payload) {
                is LocationTuple -> sensorFlowWrapper.recordLocation(payload)
                is QuaternionData -> sensorFlowWrapper.recordQuaternion(payload)
                is UserAccelerationData -> sensorFlowWrapper.recordUserAcceleration(payload)
                is GyroscopeData -> sensorFlowWrapper.recordGyroscope(payload)
                is MagnetometerData -> sensorFlowWrapper.recordMagnetometer(payload)
                is PressureData -> sensorFlowWrapper.recordPressure(payload)
                is AccelerometerData -> sensorFlowWrapper.recordAccelerometer(payload)
            }
        }
    }
}
