/*
 * Turns device-idle broadcasts into a stream of Doze on/off values read from PowerManager.
 */
package app.sensor

import android.content.Intent
import android.os.PowerManager
import dozemode.DozeModeWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class DeviceIdleMonitor(
    private val broadcastFlow: BroadcastSource,
    val powerManager: PowerManager
) : DozeModeWrapper {

    /**
     * The current idle state first, then the state read again on each idle-mode-changed broadcast.
     */
    override fun observeDozeMode(): Flow<Boolean> {
        val intents: Flow<Intent?> = broadcastFlow.observeBroadcasts(SystemBroadcastAction.deviceIdleModeChanged)
        // The broadcast intent is ignored and isDeviceIdleMode is read again, so each value is the
        // state at the moment of delivery.
        val flow = intents.map { powerManager.isDeviceIdleMode }
            .onStart { emit(powerManager.isDeviceIdleMode) }

        // Repeats are dropped. For example, a broadcast that leaves idle mode unchanged after the
        // first emit yields nothing new.
        return flow.distinctUntilChanged()
    }
}
