/*
 * Polls GPS readings repeatedly, emitting each one to the collector and then waiting the GPS
 * timeout before the next poll.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GpsStatusMonitor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PollingEmitLambda(
    private val settings: GpsStatusMonitor,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        var remaining = Int.MAX_VALUE
        // The counter starts at Int.MAX_VALUE, so the loop ends only after that many polls or when
        // the coroutine is cancelled.
        while (remaining-- > 0) {
            val value = settings.gpsStateProvider.getReadings()
            collector.emit(value)
            delay(GpsStatusMonitor.GPS_TIMEOUT_MILLIS)
        }
    }
}
