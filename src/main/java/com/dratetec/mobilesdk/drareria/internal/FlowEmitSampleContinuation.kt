/*
 * Emits null into the wrapped TripCountingCollector and returns emit's result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TripCountingCollector

internal class FlowEmitSampleContinuation(private val collector: TripCountingCollector) {
    suspend operator fun invoke() = collector.emit(null)
}
