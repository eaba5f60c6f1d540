/*
 * Checks that the collector AlternateOptionsHandler builds around a display source records each
 * state to the payload sink before emitting it downstream. The source emits true, null and false,
 * and the downstream map notes how many payloads had been recorded at each step.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DisplayStateSpyTest {

    @Test
    fun theDisplaySpyRecordsEachDisplayStateBeforePassingItOn() = runBlocking {
        val recorded = mutableListOf<Payload>()
        val seenAfter = mutableListOf<Int>()
        val display = object : WindowSource {
            override fun observe(): Flow<FlagProvider> = flowOf(true, null, false).map { flag ->
                object : FlagProvider { override fun getFlag(): Boolean? = flag }
            }
        }
        val spy = AlternateOptionsHandler(DefaultOptions()).createCollector(display, object : PayloadSink {
            override fun accept(payload: Payload) { recorded += payload }
        })

        // Reading recorded.size inside map captures the sink count as each value arrives; getting
        // 1, 2, 3 means the spy records a value first, then emits it.
        val states = spy.observe().map { seenAfter += recorded.size; it.getFlag() }.toList()

        assertEquals(listOf(true, null, false), states)
        // Each recorded payload is a FlagProvider carrying the flag that was emitted, including
        // the null.
        assertEquals(listOf(true, null, false), recorded.map { (it as FlagProvider).getFlag() })
        assertEquals(listOf(1, 2, 3), seenAfter)
    }
}
