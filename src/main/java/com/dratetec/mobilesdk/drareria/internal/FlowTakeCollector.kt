/*
 * Turns channel into a flow and runs an EmptyFlowEmitter for scope if that flow ends with nothing.
 * At most count items go to a DelegatingFlowCollector built with 0 and items, and then Unit is
 * sent to producer.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import app.sensor.DelegatingFlowCollector

// Collects at most [count] items from the channel, then sends Unit

internal class FlowTakeCollector(
    private val channel: p,
    private val count: Int,
    private val items: List<Any?>,
    private val scope: ProducerScope<*>
){

    suspend operator fun invoke(producer: ProducerScope<Unit>) {
        val asFlow = channel.receiveAsFlow()
        // take throws IllegalArgumentException when count is zero or negative.
        val last = asFlow.onEmpty(EmptyFlowEmitter(scope)).take(count)
        val collector = DelegatingFlowCollector(0,items)
        last.collect(collector)
        // Reached only after count items were taken or the channel flow ended.
        producer.send(Unit)
    }
}
