package app.sensor

import android.telephony.TelephonyManager
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive

public class PhoneStateMonitor(
    private val broadcastFlow: BroadcastFlow,
    val telephonyManager: TelephonyManager,
    private val buildMaster: BuildMaster,
    val permissionChecker: PermissionChecker,
    private val permissionWatcher: PermissionWatcher,
) : PhoneStateFlow {

    override fun stepCounts(): Flow<Int> {
        // onStart blocks run in reverse order of declaration. Emissions are therefore
        // CALL_STATE_IDLE first, then the current callState, then one per broadcast.
        return broadcastFlow
            .observeBroadcasts(SystemIntentAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            .map {
                telephonyManager.callState
            }
            .onStart { emit(telephonyManager.callState) }
            .onStart { emit(TelephonyManager.CALL_STATE_IDLE) }
    }

    override fun stepCountsSince(timeout: Long): Flow<Int> {
        // Polls every timeout ms until cancelled, with the first read immediate. It emits even
        // when the state is unchanged.
        return flow {
            while (currentCoroutineContext().isActive) {
                emit(telephonyManager.callState)
                delay(timeout)
            }
        }
    }
}
