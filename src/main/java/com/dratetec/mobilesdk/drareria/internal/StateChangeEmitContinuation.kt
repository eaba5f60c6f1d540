/*
 * Emits null into the wrapped StateChangeCollector and returns emit's result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateChangeCollector

internal class StateChangeEmitContinuation(private val collector: StateChangeCollector) {
    suspend operator fun invoke() = collector.emit(null)
}
