/*
 * Turns each screen state into one of four UI events, based on its screen-on and locked flags, and
 * emits that event downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UiTuple.UiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventMapper(
    val downstream: FlowCollector<UiEvent>,
    val screenStateSource: ScreenAwareFlowProvider
) : FlowCollector<OsScreenState> {
    override suspend fun emit(state: OsScreenState) {
        // The three explicit branches cover every combination except screen off and unlocked,
        // which falls to the else branch.
        val event = when {
            state.isScreenOn && state.isLocked -> UiEvent.SCREEN_ON_LOCKED
            state.isScreenOn && !state.isLocked -> UiEvent.SCREEN_ON_UNLOCKED
            !state.isScreenOn && state.isLocked -> UiEvent.SCREEN_OFF_LOCKED
            else -> UiEvent.SCREEN_OFF_UNLOCKED
        }
        downstream.emit(event)
    }
}
