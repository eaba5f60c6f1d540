/*
 * Merges four monitor flows for the idle state, applies after with its last state change, logs
 * each event at debug level, and feeds every event to an EventCollector that sends state changes
 * on the channel.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.event.DummyEvent
import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.logWith
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

internal class EventCollectionLambda(
  private val state: IdleState
) {
  suspend operator fun invoke(channel: SendChannel<StateChange>) {
    val createEventFlow = merge(
      state.eventSource.flow(),
      state.speedMonitor.flow(),
      state.aggregateCarConnectionMonitor.flow(),
      state.coarseSpeedMonitor.flow()
    )

    val eventFlow = createEventFlow.after(state.stateChange)
    eventFlow
      .onStart {
        // Seeds the stream so the collector's high-speed check runs before any monitor emits.
        emit(DummyEvent(state.stateChange.time))
      }
      .logWith(state.logger::debug)
      .collect(EventCollector(state, channel))
  }
}
