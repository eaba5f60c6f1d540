/*
 * Counts wakeups: trigger emits into a shared flow from a new coroutine and logs the trigger, and
 * a running fold turns these emissions into a count exposed as flow.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.WakeupTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class WakeupManager(val coroutineScope: CoroutineScope) : D7Continuation {
    /**
     * With no replay or buffer, emit suspends until collectors take the value; the eager shareIn
     * below provides one such collector.
     */
    val triggerFlow = MutableSharedFlow<Unit>()

    // Running count of wakeups, shared with the last value replayed
    val stateFlow: SharedFlow<Int> = triggerFlow
        .runningFold(0) { count, _ -> count + 1 }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    /**
     * The emit is launched, so the count updates after trigger returns; after three triggers, flow
     * replays 3.
     */
    override fun trigger(trigger: WakeupTrigger) {
        coroutineScope.launch {
            triggerFlow.emit(Unit)
        }
        val attributes = hashMapOf(
            "trigger" to trigger.toString()
        )
        val tag = WakeupManager::class.java.simpleName
        SdkLogger.shared.log(tag, "Wakeup triggered", attributes, null)
    }

    override val flow: Flow<Int>
        get() = stateFlow

}
