/*
 * Clears both listeners on the filter engine's underlying engine when invoked. Any Throwable from
 * that call is caught and logged at verbose level under the channel's class name, so it never
 * reaches the caller.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ImpactManager
import app.sensor.CompositeLogger
import kotlinx.coroutines.channels.SendChannel

class FilterEngineResetter(
    val filterEngine: ImpactManager,
    val channel: SendChannel<*>,
) : () -> Unit {
    override fun invoke() {
        try {
            filterEngine.engine.setListeners(null, null)
        } catch (t: Throwable) {
            CompositeLogger.logVerbose(
                channel::class.java.simpleName,
                "Filter Engine reset event listener failed",
                emptyMap<String, Any>(),
                t,
            )
        }
    }
}
