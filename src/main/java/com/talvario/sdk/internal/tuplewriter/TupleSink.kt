package com.talvario.sdk.internal.tuplewriter

/**
 * Where the SDK's tuples go: JSON entities, JSON list entries and locations, as the filter engine
 * takes them.
 */
internal interface TupleSink {
    fun pushJSON(name: String, entity: String)
    fun pushJSONListEntry(name: String, entry: String)
    fun pushLocationAsJSON(location: String, gps: Boolean)
}
