/*
 * Turns battery-changed intents into a flow. It emits the given intent first, then waits one poll
 * interval. After that it loops, fetching the sticky ACTION_BATTERY_CHANGED intent, emitting it
 * when present and waiting again.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.content.Intent
import app.sensor.BatteryConfiguration
import app.sensor.PowerModeFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class BatteryPollingFlow(
    private val config: BatteryConfiguration,
    private val source: PowerModeFlow,
) {
    suspend operator fun invoke(collector: FlowCollector<Intent>, initialIntent: Intent) {
        collector.emit(initialIntent)
        val interval = config.pollIntervalSeconds.toDuration(DurationUnit.SECONDS)
        delay(interval)
        // The loop has no exit of its own and ends only when the coroutine is cancelled, which
        // delay reports by throwing.
        while (true) {
            val sticky = source.stickyIntentFetcher.createIntent(Intent.ACTION_BATTERY_CHANGED)
            if (sticky != null) collector.emit(sticky)
            // pollIntervalSeconds is read again on each pass instead of reusing interval, so each
            // wait uses its current value.
            delay(config.pollIntervalSeconds.toDuration(DurationUnit.SECONDS))
        }
    }
}
