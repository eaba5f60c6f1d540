package app.sensor

import android.hardware.Sensor
import com.dratetec.mobilesdk.drareria.internal.ListenerRegistrationException
import com.dratetec.mobilesdk.drareria.internal.SensorNullException
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * A [BaseSensorFlow] that listens to SIGNIFICANT_MOTION events from the [TriggerSensorWrapper].
 *
 * The sampling rate property is ignored because events are declared by the hardware sensor instead
 * of a regular interval as with continuous sensors.
 */
internal class TriggerSensorFlow(
    private val batteryInfo: BatteryInfo,
    private val triggerSensor: TriggerSensorWrapper,
    val timeProvider: TimeProvider,
    private val filterEngineTimeProvider: FilterEngineTimeProvider,
) : BaseSensorFlow() {
  /**
   * Significant motion is a trigger sensor, so events arrive only when the hardware reports motion
   * and there is no fixed rate.
   */
  private val triggerId: Int = Sensor.TYPE_SIGNIFICANT_MOTION

  /**
   * The config is not read because trigger events have no sampling rate. The catch comes last, so
   * it also covers failures in the mapping and in onCollectorStarted, and an error ends the flow
   * instead of reaching the collector.
   */
  override fun createSourceFlow(config: SensorConfig): Flow<BaseData> =
      triggerSensor
          .getSensorFlow(triggerId)
          // every trigger event is forwarded, without a sampling check
          .map { event -> event.toTimedEvent(timeProvider, batteryInfo, filterEngineTimeProvider) }
          .onStart { onCollectorStarted() }
          .catch { e -> reportCollectorError(e) }

  /**
   * Emits the collector's start marker, as the hardware collectors' start lambda does (written from
   * the call above; the start time is the clock's reading).
   */
  private suspend fun FlowCollector<BaseData>.onCollectorStarted() =
      emit(HardwareSensorCollectorStartData(TriggerSensorFlow::class, timeProvider.getNanoTime()))

  /**
   * A null sensor is logged at info level, while a refused listener registration or any other
   * failure is logged at verbose.
   */
  private fun reportCollectorError(e: Throwable) {
    val attributes = hashMapOf<String, String>("collector" to javaClass.simpleName)
    when (e) {
      is SensorNullException -> {
        attributes["reason"] = "Hardware Sensor is null"
        CompositeLogger.logInfo(javaClass.simpleName, "Collector unsupported", attributes, e)
      }
      is ListenerRegistrationException -> {
        attributes["reason"] = "Register listener returned false"
        CompositeLogger.logVerbose(javaClass.simpleName, "Collector unsupported", attributes, e)
      }
      else -> {
        CompositeLogger.logVerbose(javaClass.simpleName, "Collector failure", attributes, e)
      }
    }
  }
}
