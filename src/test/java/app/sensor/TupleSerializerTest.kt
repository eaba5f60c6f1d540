/*
 * Formats one location tuple with a TupleSerializer built from two Gson instances. Both are set to
 * write special floating-point values, and the first also writes nulls. The output is then parsed
 * and its keys are checked. Because Gson is configured to keep nulls and infinities, their absence
 * from the output cannot come from Gson's settings.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tuples as written to the tuple stream: no nulls, and an infinite reading leaves its key out. */
class TupleSerializerTest {
    @Test
    fun nullAndInfiniteFieldsAreLeftOut() {
        // Float.POSITIVE_INFINITY is the reading expected to lose its key, and the three nulls are
        // expected to be left out too.
        val tuple = LocationTuple(1_000L, 48.1, 11.6, 520.0, Float.POSITIVE_INFINITY, 13.5f, 4f, 1_000L, true,
            "GPSLOC", null, 0.5f, null, 99L)
        val json = JsonParser.parseString(TupleSerializer(GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create(),
            GsonBuilder().serializeSpecialFloatingPointValues().create()).formatTuple(tuple))
            .asJsonObject
        // Eleven keys: only the tuple's non-null, finite fields remain.
        assertEquals(setOf("timestamp", "latitude", "longitude", "altitude", "speed", "horizontalAccuracy",
            "nativeTimestamp", "isGps", "source", "speedAccuracy", "elapsedRealtimeNanos"), json.keySet())
        assertEquals(48.1, json["latitude"].asDouble, 0.0)
    }
}
