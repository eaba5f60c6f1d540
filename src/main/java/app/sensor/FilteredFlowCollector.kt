package app.sensor

import kotlinx.coroutines.flow.FlowCollector
import drareria.PlaybackEvent

/**
 * Emits to [downstream] whether each [PlaybackEvent] is a [PlaybackEvent.Ended] event.
 */
class FilteredFlowCollector(
    private val downstream: FlowCollector<@JvmSuppressWildcards Boolean>
) : FlowCollector<@JvmSuppressWildcards PlaybackEvent> {
    /**
     * Nothing is dropped: every event yields exactly one Boolean downstream.
     */
    override suspend fun emit(value: PlaybackEvent) {
        downstream.emit(value is PlaybackEvent.Ended)
    }
}
