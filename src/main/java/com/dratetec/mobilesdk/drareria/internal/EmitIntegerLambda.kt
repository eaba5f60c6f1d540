/*
 * Emits the value captured at construction into the given collector, once per invocation.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class EmitIntegerLambda(
    private val sink: FlowCollector<Int>,
    private val value: Int,
) {
    suspend operator fun invoke() {
        sink.emit(value)
    }
}
