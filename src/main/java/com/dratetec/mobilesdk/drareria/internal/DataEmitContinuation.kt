/*
 * Calls the upstream flow's emit with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.PlantingFilterFlow

internal class DataEmitContinuation(
    private val upstream: PlantingFilterFlow
) {

    suspend fun run() = upstream.emit(null)

}
