package com.dratetec.mobilesdk.drareria.internal

import android.content.Intent
import app.sensor.PowerModeFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The battery collector's onStart step (`PowerModeFlow`; written from it and `BatteryReceiverFlow`):
 * emits the current sticky battery status at once, so polling starts before any power broadcast.
 * Nothing is emitted while that status is null.
 */
internal class BroadcastStartCollector(
    private val source: PowerModeFlow,
) : suspend (FlowCollector<Intent?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Intent?>) {
        val batteryStatus = source.stickyIntentFetcher.createIntent(Intent.ACTION_BATTERY_CHANGED)
        if (batteryStatus != null) {
            collector.emit(batteryStatus)
        }
    }
}
