/*
 * Sends tuple pushes to an in-memory cache until the DrareRia enabled flow emits true, then drains
 * the cache into the filter engine and forwards later pushes there directly. A false value sends
 * pushes back to the cache. Nothing reaches the engine until runIn has been called. One lock
 * guards both the pushes and the switch.
 */
package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.onecmt.DrareRiaExt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SwitchingTupleSink(
    private val drareRiaExt: DrareRiaExt,
    private val filterEngine: FilterEngineInterface
) : TupleSink {
    private val lock = Any()
    private val memCacheSink = MemCacheTupleSink()
    /**
     * Starts as the cache, so pushes made before the first true value are buffered.
     */
    private var currentSink: TupleSink = memCacheSink

    override fun pushJSON(name: String, entity: String) = synchronized(lock) {
        currentSink.pushJSON(name, entity)
    }

    override fun pushJSONListEntry(name: String, entry: String) = synchronized(lock) {
        currentSink.pushJSONListEntry(name, entry)
    }

    override fun pushLocationAsJSON(location: String, gps: Boolean) = synchronized(lock) {
        currentSink.pushLocationAsJSON(location, gps)
    }

    fun runIn(scope: CoroutineScope) {
        drareRiaExt.enabled
            .distinctUntilChanged()
            .onEach(this::switchSink)
            .launchIn(scope)
    }

    /**
     * Under the same lock, the drain finishes before currentSink changes, so cached tuples reach
     * the engine ahead of any new push.
     */
    private fun switchSink(active: Boolean) = synchronized(lock) {
        if (active) {
            val filterSink = FilterEngineTupleSink(filterEngine)
            memCacheSink.drainTo(filterSink)
            currentSink = filterSink
        } else {
            currentSink = memCacheSink
        }
    }
}
