/*
 * Collects the owner's configuration flow into an EmitDispatcher built from the value 5 and the
 * owner.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EmitDispatcher
import app.sensor.DrareRiaController2

internal class SensorStateCollector(
    private val owner: DrareRiaController2,
) {
    suspend fun run() {
        owner.sdkConfiguration.configFlow().collect(EmitDispatcher(5, owner))
    }
}
