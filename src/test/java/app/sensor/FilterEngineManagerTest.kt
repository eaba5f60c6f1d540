package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.engine.FilterEngineOneCmt
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's filter-engine calls reach the tick engine through the engine's filter-engine manager. */
class FilterEngineManagerTest {
    private val calls = mutableListOf<String>()
    private var listenerArgs: Array<Any?> = emptyArray()

    /** A tick engine that records which member each call reaches. */
    private val tickEngine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TickEngine::class.java)) { _, method, args ->
        calls += method.name
        if (method.name == "setListeners") listenerArgs = args
        when (method.returnType) {
            java.lang.Boolean.TYPE -> true
            java.lang.Long.TYPE -> 7L
            Void.TYPE -> null
            else -> Unit
        }
    } as TickEngine

    private val filterEngine = FilterEngineOneCmt(
        FilterEngineManager(tickEngine),
        object : FeConfigFactory {
            override fun create(enableRawData: Boolean) = error("not read")
        },
    )

    @Test
    fun eachCallReachesItsTickEngineMember() {
        filterEngine.pushJSON("trip", "{}")
        filterEngine.pushJSONListEntry("events", "{}")
        filterEngine.flagTagSeriesBreak()
        filterEngine.tagDisconnected()
        filterEngine.pushServerTimestamp(5L)
        assertEquals(7L, filterEngine.servtimeMicros())
        assertTrue(filterEngine.servtimeReady())
        assertEquals(
            listOf("sendEvent", "sendMessage", "flagTagSeriesBreak", "tagDisconnected", "pushServerTimestamp", "servtimeMicros", "servtimeReady"),
            calls,
        )
    }

    @Test
    fun theEnginesListenerCallsReachTheSdksListeners() {
        val tagImpacts = mutableListOf<String>()
        filterEngine.setListeners(
            object : DuplicateListener {
                override fun onDuplicateEngineDetected() = true
            },
            object : EngineEventListener {
                override fun onEngineEvent(status: Int, flag: Int) = 0
                override fun onPhoneImpactEvent(rawImpactData: String) = 0
                override fun onTagImpactEvent(impactData: String): Int {
                    tagImpacts += impactData
                    return 0
                }
            },
        )
        assertTrue((listenerArgs[0] as DuplicateListener).onDuplicateEngineDetected())
        (listenerArgs[1] as EngineEventListener).onTagImpactEvent("impact")
        assertEquals(listOf("impact"), tagImpacts)

        // Without both listeners the engine gets none.
        filterEngine.setListeners(null, null)
        assertEquals(listOf(null, null), listenerArgs.toList())
    }
}
