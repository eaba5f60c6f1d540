/*
 * Keeps the latest display state derived from user-present, screen-on and screen-off broadcasts
 * and shares it. At construction it subscribes to those three actions and folds each intent into
 * an AndroidDisplayState with ScreenStateMapper, starting from a state built with null. observe()
 * returns that one shared stream to every collector.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ScreenStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn

class BroadcastStateHolder(
    broadcastFlow: BroadcastSource,
    scope: CoroutineScope
) :
    WindowSource {
    private val stateFlow: SharedFlow<AndroidDisplayState>
    init {
        val broadcastFlow =
            broadcastFlow.observeBroadcasts(
                SystemIntentAction2.USER_PRESENT,
                SystemIntentAction.screenOn,
                SystemIntentAction.screenOff
            )
        val initial = AndroidDisplayState(null)
        // runningFold emits the initial state before any broadcast arrives. shareIn starts the
        // stream eagerly in the given scope, and its replay of 1 gives a late collector the most
        // recent state instead of making it wait for the next intent.
        stateFlow =
            broadcastFlow.runningFold(initial, ScreenStateMapper())
                .shareIn(scope, SharingStarted.Eagerly, 1)
    }

    override fun observe(): Flow<AndroidDisplayState> {
        return stateFlow
    }
}
