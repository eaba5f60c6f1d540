/*
 * Feeds motion-sensor samples from the DataProcessor pipeline into the TickEngine. Callers go
 * through processSafely, which calls dispatchData and logs any failure other than cancellation.
 * dispatchData reads the current RecordingConfiguration on every call and drops the sample unless
 * forwarding is enabled. Otherwise it picks a branch by the sample's concrete type. Each branch
 * converts the nanosecond timestamp to microseconds and writes a float array under a numeric
 * channel id.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.drareria.internal.MotionProcessorCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

internal class MotionProcessor(
    private val filterEngine: TickEngine,
    private val currentConfigProvider: ConfigProvider2,
    coroutineScope: CoroutineScope,
) : DataProcessor<FilterEngineConfiguration>(coroutineScope) {
    override suspend fun process(
        threshold: FilterEngineConfiguration,
        data: BaseData,
    ): BaseData {
        throw IllegalStateException("unused")
    }

    /**
     * Any failure from dispatch but cancellation is caught and logged at verbose level. One bad
     * sample never reaches the caller.
     */
    suspend fun processSafely(
        data: BaseData,
        threshold: FilterEngineConfiguration?,
    ) {
        runCatching { dispatchData(data, threshold) }
            .onFailure {
                // runCatching would otherwise swallow the CancellationException. Rethrowing it
                // lets the coroutine's cancellation propagate instead of being logged as a
                // processing failure.
                if (it is CancellationException) throw it
                Logger2.logVerbose(
                    MotionProcessor::class.java.simpleName,
                    "Processing failure",
                    hashMapOf<String, String>(
                        "processor" to javaClass.simpleName,
                        "data_type" to data.javaClass.simpleName,
                    ),
                    it,
                )
            }
    }

    private suspend fun dispatchData(
        data: BaseData?,
        threshold: FilterEngineConfiguration?,
    ) {
        // The config is fetched per sample, so a change to javaSideFeSensorCollection takes effect
        // on the next sample.
        val config: RecordingConfiguration = currentConfigProvider.getConfig()
        // Both conditions must hold for a sample to be written. A null threshold makes
        // `threshold?.rate` null, and null != 1, so the sample is dropped. A rate of 2 also drops
        // it.
        if (!config.javaSideFeSensorCollection || threshold?.rate != 1) {
            return
        }
        if (data is AccelerometerData) {
            // toMicros truncates. For example, 1_500_999 ns becomes 1_500 µs, so samples less than
            // 1 µs apart share a timestamp.
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            // Accelerometer axes are negated before writing. The gravity branch does the same,
            // while the gyroscope, magnetometer and quaternion branches pass their axes unchanged.
            filterEngine.writeSensorSample(
                1,
                timestamp,
                floatArrayOf(
                    -data.x,
                    -data.y,
                    -data.z,
                ),
            )
        } else if (data is GyroscopeData) {
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            filterEngine.writeSensorSample(
                4,
                timestamp,
                floatArrayOf(
                    data.x,
                    data.y,
                    data.z,
                ),
            )
        } else if (data is PressureData) {
            // Pressure is scaled by 0.1, so 1013.25 becomes 101.325. It is padded with two zeros
            // so the sample still has three values.
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            filterEngine.writeSensorSample(
                6,
                timestamp,
                floatArrayOf(data.pressure * 0.1f, 0.0f, 0.0f),
            )
        } else if (data is MagnetometerData) {
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            filterEngine.writeSensorSample(
                14,
                timestamp,
                floatArrayOf(
                    data.magneticX,
                    data.magneticY,
                    data.magneticZ,
                ),
            )
        } else if (data is GravityData) {
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            filterEngine.writeSensorSample(
                9,
                timestamp,
                floatArrayOf(
                    -data.x,
                    -data.y,
                    -data.z,
                ),
            )
        } else if (data is QuaternionData) {
            // The quaternion is the only branch that writes four values, in x, y, z, w order. A
            // BaseData of any other type matches no branch and is silently ignored.
            val timestamp = TimeUnit.NANOSECONDS.toMicros(data.timestampNanos)
            filterEngine.writeSensorSample(
                105,
                timestamp,
                floatArrayOf(
                    data.x,
                    data.y,
                    data.z,
                    data.w,
                ),
            )
        }
    }

    override fun createTransform(): (Any?) -> Unit? =
        MotionProcessorCallback(this)
}
