/*
 * Builds a started SensorFlowImpl and wraps it as a SensorDataSink, falling back to a no-op
 * listener when the implementation class cannot be loaded. Setup runs on the worker handler while
 * the calling thread blocks on a latch until the delegate, filter engine, executor and logger are
 * set. The version is then stored in the metadata, and the flow is wrapped in a SensorDataRecorder
 * on the secondary dispatcher.
 */
package app.sensor

import android.content.Context
import app.di2.DataConverter
import drareria.DrareRiaMetadata
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import kotlinx.coroutines.asExecutor
import java.util.concurrent.CountDownLatch

class SensorFlowFactory2 internal constructor(
    private val sdkVersions: DrareRiaMetadata,
    private val filterEngineIFAccessor: FilterEngineIFAccessor,
    private val dispatcherProvider: FlowSource,
    private val context: Context,
    private val handlerProvider: HandlerProvider,
    private val sensorFlowLogger: DataConverter,
    private val sensorFlowDelegate: SensorFlowDelegate
) : DataSupplier {

    /**
     * This is a getter, so each read creates and starts a new SensorFlowImpl.
     */
    override val source: SensorDataSink get() {
        return try {
            val filterEngine = filterEngineIFAccessor.filterEngine
            val latch = CountDownLatch(1)
            val sensorFlow = SensorFlowImpl()
            handlerProvider.getWorkerHandler().post {
                sensorFlow.setSensorFlowDelegate(sensorFlowDelegate)
                sensorFlow.setFilterEngineIF(filterEngine)
                sensorFlow.setDispatcherAndLogger(
                    dispatcherProvider.secondaryFlow.asExecutor(),
                    sensorFlowLogger
                )
                // The latch is released before setHandler and startRecording, so the caller may
                // return before recording has begun.
                latch.countDown()
                sensorFlow.setHandler(handlerProvider.getWorkerHandler())
                sensorFlow.startRecording()
            }
            latch.await()
            sdkVersions.putMetadata("sensorflow", sensorFlow.getVersion())
            return SensorDataRecorder(
                dispatcherProvider.secondaryFlow,
                SensorFlowWrapper(sensorFlow)
            )
        } catch (e: NoClassDefFoundError) {
            CompositeLogger.logError(
                SensorFlowFactory2::class.java.simpleName,
                "Sensor flow implementation not available",
                emptyMap(),
                null
            )
            return NoOpSensorListener()
        }
    }
}
