/*
 * Calls the collector's emit with null and returns whatever that call produces, suspending until
 * it does.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordedLocationCollector2

/**
 * Continuation for RecordedLocationCollector2's emit.
 */
internal class StateEmitContinuation(
    private val flow: RecordedLocationCollector2
) {

    suspend fun run() = flow.emit(null)

}
