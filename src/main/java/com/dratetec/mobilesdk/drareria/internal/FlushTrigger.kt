/*
 * Starts the delegate held by the given DispatchingDrareRia on each run.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DispatchingDrareRia

internal class FlushTrigger(private val source: DispatchingDrareRia) {
    suspend fun run() {
        val core = this.source.delegate
        core.start()
    }
}
