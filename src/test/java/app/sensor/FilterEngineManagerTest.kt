/*
 * Checks the call path from FilterEngineOneCmt through FilterEngineManager, FilterEngineDelegate
 * and FilterEngineWrapper down to a FilterEngine. The engine's only override records the listeners
 * it is handed. One test pushes data and tags and compares the engine's record list, then checks
 * that the server-time flag flips after a server timestamp. The other checks that listeners given
 * to the SDK come back out through the engine's callbacks, and that clearing them hands the engine
 * nulls.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.FilterEngine.FilterEngine
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.internal.engine.FilterEngineOneCmt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's filter-engine calls reach the engine through the filter-engine manager and the tick engine. */
class FilterEngineManagerTest {
    /**
     * The last pair passed to the engine's setListeners; it stays null until a test sets
     * listeners.
     */
    private var listeners: Pair<DuplicateListener?, EngineEventListener?>? = null

    /** The stand-in engine, which keeps what is pushed; its listeners are kept here. */
    private val engine = object : FilterEngine() {
        override fun setListeners(duplicateListener: DuplicateListener?, eventListener: EngineEventListener?) {
            listeners = duplicateListener to eventListener
        }
    }

    private val filterEngine = FilterEngineOneCmt(
        FilterEngineManager(FilterEngineDelegate(FilterEngineWrapper(engine))),
        object : FeConfigFactory {
            // The config factory throws if called, so these tests pass only while none of the
            // calls they make creates a configuration.
            override fun create(enableRawData: Boolean) = error("not read")
        },
    )

    @Test
    fun eachCallReachesItsEngineMember() {
        filterEngine.pushJSON("trip", "{}")
        filterEngine.pushJSONListEntry("events", "[1]")
        filterEngine.pushLocationAsJSON("gps", true)
        filterEngine.flagTagSeriesBreak()
        filterEngine.tagDisconnected()
        // Each call appears once, in call order, in the engine's record list, tagged with its kind
        // and arguments.
        assertEquals(listOf("json:trip:{}", "list:events:[1]", "state:gps:true", "break", "tag-disconnected"), engine.records)

        // Server time reads as not ready until a server timestamp is pushed.
        assertFalse(filterEngine.servtimeReady())
        filterEngine.pushServerTimestamp(5_000_000L)
        assertTrue(filterEngine.servtimeReady())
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
        // Calling the listeners the engine received reaches the SDK's objects: the duplicate check
        // returns true, and the tag impact lands in tagImpacts.
        assertTrue(listeners!!.first!!.onDuplicateEngineDetected())
        listeners!!.second!!.onTagImpactEvent("impact")
        assertEquals(listOf("impact"), tagImpacts)

        // Without both listeners the engine gets none.
        filterEngine.setListeners(null, null)
        assertEquals(null to null, listeners)
    }
}
