/*
 * Reads the channel as a flow, passes it through DelayedTupleProducer using the owner's
 * delayConfig, and collects the result into an EventDispatcher built from 4 and the owner.
 * Suspends until that flow completes.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EventDispatcher
import app.sensor.TupleProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.channelFlow

class ConfigFlowCollector(
    val scope: Channel,
    val owner: TupleProcessor,
) {
    suspend operator fun invoke(launchScope: CoroutineScope) {
        channelFlow(
            DelayedTupleProducer(scope.receiveAsFlow(), owner.delayConfig, null),
        ).collect(
            EventDispatcher(4, owner),
        )
    }
}
