package com.dratetec.mobilesdk.drareria.internal

import app.sensor.MetadataDecoder
import app.sensor.ScreenConfiguration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

// With the timer on, a value of 1 is re-emitted periodically; anything else is emitted once.
internal class DelayedEmitter(private val config: ScreenConfiguration) {
    suspend fun emit(
        collector: FlowCollector<Int>,
        value: Int,
    ) {
        if (value == 1 && config.screenOn) {
            // Initial delay is 0 ms; the period is config.seconds in ms, e.g. 30 s gives 30000 ms.
            val delayMs = TimeUnit.SECONDS.toMillis(0)
            val periodMs = TimeUnit.SECONDS.toMillis(config.seconds)
            MetadataDecoder.repeatWithDelay(delayMs, periodMs, EmitIntegerLambda2(collector, value))
        } else {
            collector.emit(value)
        }
    }
}
