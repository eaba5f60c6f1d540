/*
 * Checks that ImpactRecordBuilder.getImpactStates turns one ImpactData into exactly one record.
 * The record takes its time from the fixed clock, its config JSON from the event source's map and
 * its version from the metadata. The tick history is stubbed to an empty string, so only those
 * three inputs shape the record.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.impact.ImpactData
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImpactRecordTest {
    /**
     * 1_000_500 ms is 1000.5 s, which the expected timestamp truncates to 1000.
     */
    private val clock = FixedClock(wallClockMillis = 1_000_500L)

    private fun builder(config: Map<String, Any?>, metadata: Map<String, String>) = ImpactRecordBuilder(
        object : ImpactTickHistory { override suspend fun fetchString(includeLimit: Boolean, maxEntries: Int) = "" },
        clock,
        object : DrareRiaEventSource { override val events = flowOf(config) },
        object : DrareRiaMetadata {
            override val metadata = metadata
            override fun putMetadata(key: String, value: String) {}
        },
    )

    /**
     * The fifth value, 42, becomes the sequence, and the sixth, 30, is the seconds-ago offset.
     */
    private val impact = ImpactData(3.5, 120L, 7L, 1, 42L, 30L, 999L, "v2")

    @Test
    fun anImpactBecomesOneRecordDatedSecondsAgo() = runBlocking {
        val event = builder(mapOf("sensorflow_config_json" to "{\"a\":1}"), mapOf("sensorflow" to "0.2.1"))
            .getImpactStates(impact, 0, 1).single()
        assertEquals(42L, event.sequence)
        // The 1000 s from the clock minus the 30 s offset gives 970.
        assertEquals(970L, event.timestampSec)
        assertEquals(1_000_500L, event.createdAtMillis)
        assertEquals("{\"a\":1}", event.configJson)
        assertEquals("0.2.1", event.sdkVersion)
        assertEquals("phone", event.source)
    }

    @Test
    fun aMissingConfigOrVersionFallsBack() = runBlocking {
        // A config value that is not a string falls back to "{}", and an absent version key falls
        // back to "".
        val event = builder(mapOf("sensorflow_config_json" to 5), emptyMap()).getImpactStates(impact, 0, 1).single()
        assertEquals("{}", event.configJson)
        assertEquals("", event.sdkVersion)
    }
}
