/*
 * Emits null into the wrapped ConfigFilteringFlow and returns emit's result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ConfigFilteringFlow

internal class FlowEmitValueContinuation(private val collector: ConfigFilteringFlow) {
    suspend operator fun invoke() = collector.emit(value = null)
}
