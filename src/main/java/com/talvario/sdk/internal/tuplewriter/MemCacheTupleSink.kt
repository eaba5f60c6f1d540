package com.talvario.sdk.internal.tuplewriter

/**
 * An in-memory cache of tuples that can replay them onto another [TupleSink].
 * When full, the oldest tuple is dropped.
 *
 * It is used by [SwitchingTupleSink] to keep tuples while the DrareRia is not enabled,
 * and then replay them onto the FilterEngine once it is.
 */
internal class MemCacheTupleSink(private val capacity: Int = 300) : TupleSink {

    sealed class PendingTuple {
        data class PushJson(val name: String, val entity: String) : PendingTuple()
        data class PushJSONListEntry(val name: String, val entry: String) : PendingTuple()
        data class PushLocationAsJSON(val location: String, val isGPS: Boolean) : PendingTuple()
    }

    private val tuples = mutableListOf<PendingTuple>()
    private val lock = Any()

    private fun enqueue(tuple: PendingTuple) = synchronized(lock) {
        // At capacity the oldest entry is dropped first. With the default 300, the 301st push
        // evicts the first, and the size stays 300.
        if (tuples.size >= capacity) tuples.removeAt(0)
        tuples.add(tuple)
    }

    /**
     * Replays all cached tuples onto the provided sink and clears the cache.
     * The replay order is the same as the order of recording.
     */
    fun drainTo(tupleSink: TupleSink) = synchronized(lock) {
        // Pushes to the target run while holding the lock. A concurrent enqueue waits until the
        // drain finishes, then lands in the emptied cache.
        tuples.forEach {
            when (it) {
                is PendingTuple.PushJson ->
                    tupleSink.pushJSON(it.name, it.entity)
                is PendingTuple.PushJSONListEntry ->
                    tupleSink.pushJSONListEntry(it.name, it.entry)
                is PendingTuple.PushLocationAsJSON ->
                    tupleSink.pushLocationAsJSON(it.location, it.isGPS)
            }
        }
        // If the target throws part way through, clear is skipped and every tuple stays cached,
        // including those already replayed.
        tuples.clear()
    }

    override fun pushJSON(name: String, entity: String) {
        enqueue(PendingTuple.PushJson(name, entity))
    }

    override fun pushJSONListEntry(name: String, entry: String) {
        enqueue(PendingTuple.PushJSONListEntry(name, entry))
    }

    override fun pushLocationAsJSON(location: String, gps: Boolean) {
        enqueue(PendingTuple.PushLocationAsJSON(location, gps))
    }
}
