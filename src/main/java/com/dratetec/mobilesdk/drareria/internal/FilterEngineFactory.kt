/*
 * Each call builds a new FilterEngineDelegate around a FilterEngineWrapper of the configured
 * filter engine. Any failure is logged and then rethrown, so callers still receive the original
 * exception.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.FilterEngineDelegate
import app.sensor.FilterEngineWrapper
import app.sensor.FilterEngineWrapper2
import drareria.SensorLogger

internal class FilterEngineFactory(
    private val config: FilterEngineWrapper2
) : () -> Any? {

    override fun invoke() = try {
        FilterEngineDelegate(FilterEngineWrapper(config.filterEngine))
    } catch (e: Throwable) {
        CompositeLogger.logError("FilterEngineWrapper", "Filter Engine initialize failed", throwable = e)

        throw e
    }
}
