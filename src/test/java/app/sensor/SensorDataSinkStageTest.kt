/*
 * Passes two items through SensorDataSinkStage with a sink that records each send, then checks the
 * stage's return values and the recorded list. The stage gets a scope on Dispatchers.Unconfined,
 * so any coroutine it launches starts on the calling thread and can send before the assertions
 * run.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The ready-state stage hands SensorFlow-bound data to the sink and passes every item on. */
class SensorDataSinkStageTest {
    /**
     * Carries the SentToSensorFlow marker, so it is the one kind of item the test expects to reach
     * the sink.
     */
    private class ModelInput : BaseData(), SentToSensorFlow
    /**
     * A BaseData without the marker; the test expects it returned but never sent.
     */
    private class OtherData : BaseData()

    @Test
    fun forwardsOnlySensorFlowData() = runBlocking {
        val sent = mutableListOf<SentToSensorFlow>()
        val sink = object : SensorFlowSink2 {
            override suspend fun flush() {}
            // Appends each sent value in order. flush does nothing here.
            override fun send(value: SentToSensorFlow) { sent += value }
        }
        val stage = SensorDataSinkStage(CoroutineScope(Dispatchers.Unconfined), sink)
        val input = ModelInput()
        val other = OtherData()

        /**
         * assertSame checks identity, so the stage must return the very object it was given.
         */
        assertSame(input, stage.process(ReadyState, input))
        assertSame(other, stage.process(ReadyState, other))
        /**
         * Only the ModelInput instance appears, and only once.
         */
        assertEquals(listOf<SentToSensorFlow>(input), sent)
    }
}
