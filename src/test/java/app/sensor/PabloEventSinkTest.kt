package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** A state record goes to Pablo, then to the channel: when trySend finds it full, the sink waits in send. */
class PabloEventSinkTest {
    @Test
    fun stateRecordWaitsInSendWhenTheChannelIsFull() = runBlocking {
        val channel = Channel<Any?>(Channel.RENDEZVOUS)
        val pablo = Pablo(Config(), null)
        val state = StateData(0.5f, 0f, 0.0, 0.0, 0f, "start", "ON", 2_000L)
        // Started at once: no receiver waits yet, so trySend fails and the sink suspends in send.
        val emitting = launch(start = CoroutineStart.UNDISPATCHED) { PabloEventSink(null, channel, pablo).emit(state) }
        assertEquals(false, emitting.isCompleted)
        assertSame(state, channel.receive())
        emitting.join()
        assertEquals(1, pablo.processedCount)
    }
}
