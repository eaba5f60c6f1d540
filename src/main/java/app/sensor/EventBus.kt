/*
 * Turns result callbacks into flows. onResult launches emission of each event in the supplied
 * scope, and setStatus stores the latest enabled value. statusFlow exposes the events read-only,
 * and enabledFlow exposes the value, which stays null until setStatus first runs.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.StateEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import drareria.DrareRiaJalsaVioEvent
import drareria.DrareRiaStatus

internal class EventBus(
    private val coroutineScope: CoroutineScope
) : DrareRiaStatus, JalsaVioAlertSetting, ResultCallback{
    /**
     * A default shared flow with no replay, so late subscribers miss earlier events.
     */
    val channel = MutableSharedFlow<DrareRiaJalsaVioEvent>()
    private val events = channel.asSharedFlow()

    private val stateHolder = MutableStateFlow<Boolean?>(null)
    private val state = stateHolder.asStateFlow()

    override val statusFlow get() = events

    override fun enabledFlow() = state

    override fun onResult(event: DrareRiaJalsaVioEvent) {
        coroutineScope.launch { StateEmitter(this@EventBus, event).emit() }
    }

    override fun setStatus(isEnabled: Boolean) {
        stateHolder.value = isEnabled
    }
}
