/*
 * Builds a recording session with ModuleHandler over a fake device flow factory and a collecting
 * PayloadSink, then collects a gyroscope flow through it. It checks three things: the values the
 * caller's mapper returns, the RecordedSensorData payloads the sink receives, and the payload
 * count seen each time the mapper runs. That count shows that recording happens after an event
 * leaves the device flow and before the caller's mapper sees it.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedSensorData
import handlers.HandlerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class SensorManagerSpyTest {

    @Test
    fun aRecordingSessionRecordsEachEventBeforeTheCollectorMapsIt() = runBlocking {
        // The two events have different value counts, so each payload must keep its own event's
        // values.
        val events = listOf(event(1_000L, 0.5f, 9.8f), event(2_000L, 0.25f))
        val recorded = mutableListOf<Payload>()
        // Holds recorded.size as it stands each time the caller's mapper runs.
        val mappedAfter = mutableListOf<Int>()
        // The device's sensor flows, here the two events of a gyroscope.
        val device = object : SensorFlowFactory {
            // Ignores the sensor type and rate, and emits the same two events through whatever
            // mapper the session supplies.
            override fun <T> createFlow(sensorType: Int, samplingRate: FrequencyConfiguration, mapper: (SensorEvent) -> T): Flow<T> =
                flowOf(*events.toTypedArray()).map(mapper)
        }
        // This event factory throws if called, so the recording path under test is expected not to
        // rebuild SensorEvents from raw values.
        val converter = SensorEventConverter(object : SensorEventFactory {
            override fun createSensorEvent(timestampNanos: Long, values: FloatArray, accuracy: Int, sensorType: Int) =
                throw UnsupportedOperationException()
        })
        // The HandlerFactory lambda hands back the same converter whenever it is asked.
        val session = ModuleHandler(HandlerFactory(4) { converter })
            .createSession(device, object : PayloadSink {
                override fun accept(payload: Payload) { recorded += payload }
            })

        // The caller's mapper notes how many payloads exist, then returns the event values as a
        // list.
        val values = session.createFlow(Sensor.TYPE_GYROSCOPE, GyroscopeConfiguration(50.0)) {
            mappedAfter += recorded.size
            it.values.toList()
        }.toList()

        assertEquals(listOf(listOf(0.5f, 9.8f), listOf(0.25f)), values)
        // Each payload carries the event timestamp, the requested sensor type, the accuracy 3 set
        // by event() and the values as a list.
        assertEquals(
            listOf(
                RecordedSensorData(1_000L, Sensor.TYPE_GYROSCOPE, 3, listOf(0.5f, 9.8f)),
                RecordedSensorData(2_000L, Sensor.TYPE_GYROSCOPE, 3, listOf(0.25f)),
            ),
            recorded,
        )
        // Each event reached the sink before the collector's mapper ran.
        assertEquals(listOf(1, 2), mappedAfter)
    }

    /**
     * Builds a gyroscope SensorEvent with Robolectric's shadow builder, using a fixed accuracy of
     * 3.
     */
    private fun event(timestamp: Long, vararg values: Float): SensorEvent =
        SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
            .setValues(values)
            .setTimestamp(timestamp)
            .setAccuracy(3)
            .build()
}
