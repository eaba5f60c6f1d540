/*
 * Polls power and keyguard state in an endless loop, emitting one OsScreenState per interval until
 * the collector cancels.
 */
package app.sensor

import android.app.KeyguardManager
import android.os.PowerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScreenStateProvider(
    private val powerManager: PowerManager,
    private val keyguardManager: KeyguardManager,
) : SensorWindowSource {
    override fun observeWindow(timeMilliseconds: Long): Flow<OsScreenState> =
        flow {
            while (true) {
                // Screen off gives (false, false), on and unlocked gives (false, true), and on and
                // locked gives (true, true). Every tick emits, even when the state is unchanged.
                if (!powerManager.isInteractive) {
                    emit(OsScreenState(false, false))
                } else if (!keyguardManager.isDeviceLocked) {
                    emit(OsScreenState(false, true))
                } else {
                    emit(OsScreenState(true, true))
                }
                delay(timeMilliseconds)
            }
        }
}
