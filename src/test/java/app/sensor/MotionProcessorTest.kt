/*
 * Feeds accelerometer samples to MotionProcessor.processSafely and checks what reaches a shared
 * FilterEngine through FilterEngineWrapper. Of the three samples, only the one with Java-side
 * collection on and a first engine-configuration value of 1 is recorded.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.talvario.FilterEngine.FilterEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The motion processor writes IMU samples to the filter engine only with Java-side collection on and rate 1. */
class MotionProcessorTest {
    /**
     * One engine instance is shared by every processor built here, so records collects the output
     * of all three calls.
     */
    private val engine = FilterEngine()

    /**
     * The second RecordingConfiguration value is the Java-side collection switch.
     */
    private fun processor(javaSide: Boolean) = MotionProcessor(
        FilterEngineWrapper(engine),
        object : ConfigProvider2 {
            override val config = RecordingConfiguration(
                PipelineConfig.B, javaSide, false, ExternalDiagnosticTarget.Buffer, false, false, 100,
            )
        },
        CoroutineScope(Dispatchers.Unconfined),
    )

    @Test
    fun samplesReachTheEngineInMicrosWhenEnabled() = runBlocking {
        val on = processor(javaSide = true)
        // The timestamp 1_234_567 appears as 1234 in the record: it is divided by 1_000 and the
        // remainder is dropped.
        on.processSafely(AccelerometerData(1_234_567L, 1f, 2f, 3f, "x"), FilterEngineConfiguration(1, false, 0))
        // A first configuration value of 0 sends nothing.
        on.processSafely(AccelerometerData(2_000_000L, 1f, 2f, 3f, "x"), FilterEngineConfiguration(0, false, 0))
        // With Java-side collection off, nothing is sent even though the configuration value is 1.
        processor(javaSide = false).processSafely(AccelerometerData(3_000_000L, 1f, 2f, 3f, "x"), FilterEngineConfiguration(1, false, 0))
        assertEquals(listOf("sample:1:1234"), engine.records)
    }
}
