/*
 * Forwards each TupleSink call unchanged to the wrapped FilterEngineInterface, with no buffering
 * or locking of its own.
 */
package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface

internal class FilterEngineTupleSink(private val fe: FilterEngineInterface) : TupleSink {

    override fun pushJSON(name: String, entity: String) = fe.pushJSON(name, entity)

    override fun pushJSONListEntry(name: String, entry: String) =
        fe.pushJSONListEntry(name, entry)

    override fun pushLocationAsJSON(location: String, gps: Boolean) =
        fe.pushLocationAsJSON(location, gps)
}
