/*
 * Feeds one accelerometer sample and one location tuple through SensorFlowWrapper into a
 * SensorFlow that records calls, then compares the recorded argument lists with the expected ones.
 * The recording object implements every SensorFlow method but keeps only addAccelerometer and
 * addLocation calls, each as a list whose first element names the call. The assertion therefore
 * pins the call order, the argument order and each converted value at once.
 */
package app.sensor

import android.content.Context
import android.os.Handler
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.talvario.FilterEngine.FilterEngineIF
import com.talvario.sdk.sensorflowinterface.SensorFlow
import com.talvario.sdk.sensorflowinterface.SensorFlowAlgorithmState
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SensorFlowWrapperTest {

    @Test
    fun samplesReachTheModelsInMillisWithTheEngineSigns() = runBlocking {
        // Each call becomes one list, so list equality checks both the values and the order of
        // calls.
        val calls = mutableListOf<List<Any>>()
        val wrapper = SensorFlowWrapper(recording(calls))

        // The timestamp 2_500_000 arrives as 2.5, which is a division by one million. Each axis is
        // negated, so (1, 2, -3) arrives as (-1, -2, 3). The timestamp is the last argument.
        wrapper.recordAccelerometer(AccelerometerData(2_500_000L, 1f, 2f, -3f, "UNKNOWN"))
        // The timestamp 5_000_000 arrives as 5.0 on the same scale. The tuple's 4f, 10f, 90f and
        // 0.5f arrive as horizontal accuracy, speed, course and speed accuracy, and the vertical
        // accuracy also arrives as -1.0.
        wrapper.recordLocation(
            LocationTuple(5_000_000L, 1.5, 2.5, 30.0, 90f, 10f, 4f, 0L, true, "GPSLOC", null, 0.5f, null, null),
        )

        assertEquals(
            listOf(
                listOf("acc", -1.0, -2.0, 3.0, 2.5),
                // A GPS fix is no mock; a missing course accuracy goes as -1.
                listOf("loc", 5.0, 1.5, 2.5, 30.0, 4.0, -1.0, 10.0, 90.0, 0.5, -1.0, false),
            ),
            calls,
        )
    }

    /**
     * The interface takes Double, so floats from the tuples are widened. This is why the expected
     * lists use Double literals; Float values would not compare equal.
     */
    private fun recording(calls: MutableList<List<Any>>) = object : SensorFlow {
        override fun getVersion() = "test"
        // The lifecycle and configuration hooks do nothing, so the test relies only on the two add
        // calls below.
        override fun init(context: Context, handler: Handler, logLevel: SensorFlowLogLevel, logger: SensorFlowLogger,
                          delegate: SensorFlowDelegate, filterEngine: FilterEngineIF?) = Unit
        override fun release() = Unit
        override fun setRemoteConfig(config: Map<String, Any>) = Unit
        override fun onModelServiceDownloadCompleted(requestId: Int, success: Boolean) = Unit
        override fun getAlgorithmStates(): Map<String, SensorFlowAlgorithmState> = emptyMap()
        override fun setLogLevel(logLevel: SensorFlowLogLevel) = Unit
        override fun addLocation(timestamp: Double, latitude: Double, longitude: Double, altitude: Double,
                                 horizontalAccuracy: Double, verticalAccuracy: Double, speed: Double, course: Double,
                                 speedAccuracy: Double, courseAccuracy: Double, mock: Boolean) {
            // The recorded order follows the interface's parameter order, and the expected list
            // must match it position by position.
            calls += listOf("loc", timestamp, latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy,
                speed, course, speedAccuracy, courseAccuracy, mock)
        }
        override fun addAccelerometer(x: Double, y: Double, z: Double, timestamp: Double) {
            calls += listOf("acc", x, y, z, timestamp)
        }
        // The other sensor inputs are ignored, so a call to any of them leaves no trace in calls.
        override fun addGyroscope(x: Double, y: Double, z: Double, timestamp: Double) = Unit
        override fun addMagnetometer(x: Double, y: Double, z: Double, timestamp: Double) = Unit
        override fun addPressure(pressure: Double, timestamp: Double) = Unit
        override fun addUserAcceleration(x: Double, y: Double, z: Double, timestamp: Double) = Unit
        override fun addQuaternion(x: Double, y: Double, z: Double, w: Double, timestamp: Double) = Unit
        override fun onSensorCollectionChanged(sensorTypes: Set<SensorFlowSensorType>) = Unit
    }
}
