/*
 * When invoked, sends its stored integer once to its stored collector, suspending while emit
 * suspends.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector

class EmitIntegerLambda2(
    @JvmField val collector: FlowCollector<Int>,
    @JvmField val value: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        collector.emit(value)
    }
}
