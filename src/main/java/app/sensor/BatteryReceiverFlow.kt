package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces every emitted value with the current sticky battery status. Nothing is emitted while
 * that status is null.
 */
class BatteryReceiverFlow(
    val upstream: FlowCollector<Intent?>,
    val batteryReceiver: PowerModeFlow
) : FlowCollector<Intent?> {
    override suspend fun emit(intent: Intent?) {
        // The incoming intent is ignored; the current sticky battery status is forwarded instead.
        val batteryStatus: Intent? =
            batteryReceiver.stickyIntentFetcher.createIntent(Intent.ACTION_BATTERY_CHANGED)
        if (batteryStatus != null) {
            upstream.emit(batteryStatus)
        }
    }
}
