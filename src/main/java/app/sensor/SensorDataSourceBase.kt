/*
 * Base for hardware sensor collectors: subclasses give the sensor factory, sampling rate and
 * event-to-data mapping, and the base builds a flow from them, attaches a start action and an
 * error handler, and classifies errors for logging.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.ListenerRegistrationException
import com.dratetec.mobilesdk.drareria.internal.SensorStartEmitLambda
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.NullSensorException
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

abstract class SensorDataSourceBase : BaseSensorFlow() {
    abstract val sensorSource: SensorFlowFactory
    abstract val sensorType: app.di2.DataConverter
    abstract val samplingRate: Int
    abstract val eventSource: TimeProvider
    abstract fun app.di2.DataConverter.toData(event: SensorEvent): BaseData?

    override fun createSourceFlow(config: SensorConfig): Flow<Any?> {
        // Fails with ClassCastException if a subclass is handed any other config type.
        val frequencyConfig = config as FrequencyConfiguration
        val sourceFlow =
            sensorSource.createFlow(samplingRate, frequencyConfig, com.dratetec.mobilesdk.drareria.internal.SensorEventMapper(this))
        // Wraps the source flow, adds a start action and routes upstream errors to a handler bound
        // to this collector.
        return SwitchingFlow(sourceFlow, 6)
            .onStart(SensorStartEmitLambda(this))
            .catch(CollectorErrorHandler(this))
    }

    override fun createBufferedFlow(): Flow<*> =
        flow(BufferedFlowLambda(this))

    companion object {
        internal fun logCollectorError(
            source: SensorDataSourceBase,
            e: Throwable
        ) {
            val map: HashMap<String, String> = hashMapOf("collector" to source.javaClass.simpleName)
            val name: String = source.javaClass.simpleName
            // A missing hardware sensor logs at info level as unsupported; a failed listener
            // registration logs at verbose level, also as unsupported; any other error logs at
            // verbose level as a collector failure.
            if (e is NullSensorException) {
                map["reason"] = "Hardware Sensor is null"
                CompositeLogger.logInfo(name, "Collector unsupported", map, e)
            } else {
                var message = "Collector failure"
                if (e is ListenerRegistrationException) {
                    map["reason"] = "Register listener returned false"
                    message = "Collector unsupported"
                }
                CompositeLogger.logVerbose(name, message, map, e)
            }
        }
    }
}
