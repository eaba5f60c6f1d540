/*
 * Forwards only the events whose code equals targetState, in arrival order, and drops every other
 * event without notice.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class StateMatchFilter(
    val downstream: FlowCollector<TimedEvent>,
    val targetState: Int
) : FlowCollector<TimedEvent> {
    override suspend fun emit(value: TimedEvent) {
        if (value.code == targetState) {
            downstream.emit(value)
        }
    }
}
