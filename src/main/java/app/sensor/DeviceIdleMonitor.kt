package app.sensor

import android.content.Intent
import android.os.PowerManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class DeviceIdleMonitor(
    private val broadcastFlow: BroadcastSource,
    val powerManager: PowerManager
) : IdleModeObserver {

    /**
     * Values come only from idle-mode-changed broadcasts, so nothing is emitted until the system
     * sends one.
     */
    override fun observeIdleMode(): Flow<*> {
        val intents: Flow<Intent> = broadcastFlow.observeBroadcasts(SystemBroadcastAction.deviceIdleModeChanged)
        val flow = TransformingFlow(intents, this, 1)
            .onStart { }

        return kotlinx.coroutines.flow.f_2.p(flow)
    }
}
