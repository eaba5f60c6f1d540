/*
 * Emits null into the wrapped PositiveCountMapper and returns emit's result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.PositiveCountMapper

internal class FlowEmitStateContinuation(private val collector: PositiveCountMapper) {
    suspend operator fun invoke() = collector.emit(null)
}
