/*
 * Builds a config tuple from fixed inputs and checks how the zone offset, session key, snapshot
 * config, pipeline setting and Play-services version reach it. Every collaborator is fixed:
 * reflection proxies answer named getters or offset lookups. The tuple helper varies only the
 * offset and the activity key. Two calls show a positive and a negative offset formatted as
 * ±HH:MM, and a null key falling back to "UNKNOWN".
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import com.dratetec.mobilesdk.drareria.internal.PipelineConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigTupleTest {
    /** An interface whose named getters answer the given values (others null). */
    private inline fun <reified T> answering(vararg values: Pair<String, Any?>): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> values.toMap()[method.name] } as T

    private fun tuple(zoneOffset: Int, key: String?) = ConfigTupleProviderImpl(
        // The offset at the engine's instant in milliseconds (5,000 µs), none at any other.
        Proxy.newProxyInstance(TimeProvider::class.java.classLoader, arrayOf(TimeProvider::class.java)) { _, _, args ->
            if (args[0] == 5L) zoneOffset else 0
        } as TimeProvider,
        object : TimestampedState {
            override val timestamp = 5_000L
            override val isReady = true
        },
        answering<SdkIdentity>("getConfigKey" to "secret"),
        { 233 },
        BuildMaster(),
        object : ConfigProvider2 {
            override val config = RecordingConfiguration(
                PipelineConfig.UNIFIED, true, false, ExternalDiagnosticTarget.Tick, false, false, 100
            )
        },
        answering<ActivitySource>("getKey" to key),
        object : SnapshotProvider {
            override val snapshotFlow = MutableStateFlow<Map<String, Any?>>(mapOf("config_version" to "7", "a" to 1))
        },
    ).getConfigTuple()

    @Test
    fun theTupleCarriesTheZoneOffsetTheSessionKeyAndTheConfiguration() {
        // 19,800,000 ms is 5.5 hours, which the tuple formats as "+05:30".
        val east = tuple(19_800_000, "device-1")
        assertEquals("+05:30", east.dynamicSessionOffset)
        assertEquals("device-1", east.calendarSessionKey)
        assertEquals(mapOf("config_version" to "7", "a" to 1), east.config)
        // The pipeline enum appears as the lowercase string "unified", and the lambda's 233
        // appears below as the Play-services version.
        assertEquals("unified", east.pipelineConfig)
        assertEquals(1, east.feSensorCollection)
        assertEquals(233, east.device.playServicesVersion)

        // -12,600,000 ms is -3.5 hours, giving "-03:30"; the null key from the activity source
        // becomes "UNKNOWN".
        val west = tuple(-12_600_000, null)
        assertEquals("-03:30", west.dynamicSessionOffset)
        assertEquals("UNKNOWN", west.calendarSessionKey)
    }
}
