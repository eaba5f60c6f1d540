/*
 * Emits null into the wrapped PositiveValueFilter and returns emit's result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.PositiveValueFilter

internal class FlowEmitCountContinuation(private val collector: PositiveValueFilter) {
    suspend operator fun invoke() = collector.emit(null)
}
