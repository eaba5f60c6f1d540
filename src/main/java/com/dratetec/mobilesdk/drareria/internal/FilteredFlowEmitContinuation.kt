/*
 * Emits null into the filtered flow collector and suspends until the emit returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilteredFlowCollector

internal class FilteredFlowEmitContinuation(
    private val flow: FilteredFlowCollector,
) {
    suspend fun invokeSuspend() {
        flow.emit(null)
    }
}
