package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilteredFlowCollector

internal class FlowEmitContinuation3(
    private val flow: FilteredFlowCollector,
) {
    suspend fun invokeSuspend() {
        // Passes null to emit, and suspends as long as this collector's emit does.
        flow.emit(null)
    }
}
