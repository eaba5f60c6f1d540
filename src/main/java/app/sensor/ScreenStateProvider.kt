package app.sensor

import android.app.KeyguardManager
import android.os.PowerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScreenStateProvider(
    private val powerManager: PowerManager,
    private val keyguardManager: KeyguardManager,
) : ScreenStateWrapper {
    /**
     * Emits once per timeMilliseconds until cancelled. The loop never ends on its own, so delay is
     * where cancellation lands.
     */
    override fun observeWindow(timeMilliseconds: Long): Flow<ScreenState> =
        flow {
            while (true) {
                // Screen-off is checked before lock state, so an off and locked device reports the
                // default state.
                if (!powerManager.isInteractive) {
                    emit(reportDefaultState())
                } else if (!keyguardManager.isDeviceLocked) {
                    emit(reportHourState())
                } else {
                    emit(findMinutes())
                }
                delay(timeMilliseconds)
            }
        }
}
