/*
 * Routes one location tuple through TupleFilterRouter into a FilterEngine wrapped in
 * FilterEngineWrapper, then checks the entries the engine recorded.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.google.gson.GsonBuilder
import com.talvario.FilterEngine.FilterEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A location tuple reaches the filter engine as a location, with its GPS flag. */
class TupleFilterRouterTest {
    @Test
    fun locationTupleGoesAsLocationWithItsGpsFlag() = runBlocking {
        val engine = FilterEngine()
        // The same serializer formats the expected text, so the check does not depend on field
        // order or formatting.
        val serializer = TupleSerializer(GsonBuilder().create(), GsonBuilder().create())
        val tuple = LocationTuple(1_000L, 48.1, 11.6, 520.0, 0f, 13.5f, 4f, 1_000L, false, "NETWORK", null, null, null, null)
        TupleFilterRouter(FilterEngineWrapper(engine), serializer).accept(tuple)
        // One entry of the form state:<serialized tuple>:<flag>. The tuple's isGps is false, so
        // the entry ends in :false.
        assertEquals(listOf("state:" + serializer.formatTuple(tuple) + ":false"), engine.records)
    }
}
