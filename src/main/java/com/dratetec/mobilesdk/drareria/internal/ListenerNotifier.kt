/*
 * Suspending action that calls delete with the stored name on every recorder the owner exposes.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.MetricsLogger

internal class ListenerNotifier(
    private val owner: MetricsLogger,
    private val name: String,
) {
    suspend fun run() {
        for (recorder in owner.recorders) {
            recorder.delete(name)
        }
    }
}
