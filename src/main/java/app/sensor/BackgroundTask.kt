/*
 * Initializes a SensorFlow once on whichever thread runs it, giving it the context, handler,
 * logger and delegate held by a SensorFlowEngine plus a filter engine, then signals a
 * CountDownLatch.
 */
package app.sensor

import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import java.util.concurrent.CountDownLatch

class BackgroundTask(
    private val kind: Int,
    private val sensorFlowArg: Any?,
    private val engineArg: Any?,
    private val filterEngineArg: Any?,
    private val latchArg: Any?,
) : Runnable {

    override fun run() {
        // The casts sit outside the try, so a null or mistyped argument throws before the latch is
        // ever counted down.
        val sensorFlow = sensorFlowArg as SensorFlow
        val sensorFlowEngine = engineArg as SensorFlowEngine
        val filterEngineIF = filterEngineArg as FilterEngineIF
        val countDownLatch = latchArg as CountDownLatch
        try {
            sensorFlow.init(
                sensorFlowEngine.context,
                sensorFlowEngine.handlerProvider.getHandler(),
                SensorFlowLogLevel.INFO,
                sensorFlowEngine.sensorFlowLogger,
                sensorFlowEngine.sensorFlowDelegate,
                filterEngineIF,
            )
        } finally {
            countDownLatch.countDown()
        }
    }
}
