/*
 * Checks that the memory cache keeps at most its capacity of pushes, discarding the oldest first.
 * drainTo replays the kept pushes into another sink in recording order and then empties the cache.
 */
package com.talvario.sdk.internal.tuplewriter

import org.junit.Assert.assertEquals
import org.junit.Test

class MemCacheTupleSinkTest {
    private class Recorder : TupleSink {
        val pushed = mutableListOf<String>()
        override fun pushJSON(name: String, entity: String) { pushed += "json $name $entity" }
        override fun pushJSONListEntry(name: String, entry: String) { pushed += "entry $name $entry" }
        override fun pushLocationAsJSON(location: String, gps: Boolean) { pushed += "location $location $gps" }
    }

    @Test
    fun replaysInRecordingOrderOnceAndDropsTheOldestWhenFull() {
        val cache = MemCacheTupleSink(capacity = 3)
        cache.pushJSON("a", "1")
        cache.pushLocationAsJSON("loc", true)
        cache.pushJSONListEntry("b", "2")
        // The fourth push into a capacity of three evicts the first, json a 1.
        cache.pushJSON("c", "3")

        val target = Recorder()
        cache.drainTo(target)
        assertEquals(listOf("location loc true", "entry b 2", "json c 3"), target.pushed)

        // The drain emptied the cache.
        val again = Recorder()
        cache.drainTo(again)
        assertEquals(emptyList<String>(), again.pushed)
    }
}
