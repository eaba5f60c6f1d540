package app.sensor

import android.hardware.Sensor
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import com.dratetec.mobilesdk.drareria.internal.ListenerRegistrationException
import com.dratetec.mobilesdk.drareria.internal.SensorNullException
import kotlinx.coroutines.channels.SendChannel

/**
 * A [TriggerEventListener] that re-registers itself each time a trigger event occurs.
 *
 * @property channel The [SendChannel] to which trigger events are sent.
 * @property sensorWrapper The [SensorFlowSource] holding the sensor manager.
 * @property sensorType The type of sensor to register for.
 */
internal class SignificantMotionListener(
    private val channel: SendChannel<TriggerEventSample>,
    private val sensorWrapper: SensorFlowSource,
    private val sensorType: Int
) : TriggerEventListener() {

    /**
     * Called when a trigger event occurs.
     *
     * Sends the received data to the [channel] and re-registers this listener.
     *
     * If an exception occurs, such as the sensor not being present or failing to register,
     * the exception is passed to the [channel].
     *
     * @param event The [TriggerEvent] used to extract data about the sensor event.
     */
    override fun onTrigger(event: TriggerEvent) {
        // The event is sent before re-registering, so it is delivered even if re-registration
        // fails.
        channel.trySend(TriggerEventSample(event))

        // A trigger sensor disarms after firing once, so without this request no further events
        // arrive.
        try {
            // Re-register the listener for the next trigger.
            val sensor: Sensor = sensorWrapper.sensorManager.getDefaultSensor(sensorType)
                ?: throw SensorNullException(sensorType)
            // requestTriggerSensor reports failure by returning false rather than throwing, so the
            // failure is turned into an exception here.
            if (!sensorWrapper.sensorManager.requestTriggerSensor(this, sensor)) {
                throw ListenerRegistrationException("Trigger sensor $sensorType")
            }
        } catch (e: Exception) {
            // Failures are passed on to the channel rather than thrown out of onTrigger.
            channel.close(e)
        }
    }
}
