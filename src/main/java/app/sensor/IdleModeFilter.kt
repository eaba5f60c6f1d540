/*
 * Turns each received Intent into the device's current idle-mode flag, read from PowerManager at
 * emit time, and emits it upstream.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class IdleModeFilter(
    private val upstream: FlowCollector<Boolean>,
    private val idleChecker: DeviceIdleMonitor
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        upstream.emit(idleChecker.powerManager.isDeviceIdleMode)
    }

}
