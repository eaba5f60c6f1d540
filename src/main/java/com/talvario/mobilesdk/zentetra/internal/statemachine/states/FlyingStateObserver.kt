/*
 * Runs the flying state until it leaves. It arms a timeout that sends Idle when it fires, then
 * collects merged fine and coarse speed events through FlyingStateCollector, which either re-arms
 * that timeout or moves to Idle itself.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.event.after
import com.talvario.mobilesdk.zentetra.internal.event.logWith
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChange
import com.talvario.mobilesdk.zentetra.internal.util.launchTimeout
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.merge

internal suspend fun FlyingState.observeNextState(channel: ProducerScope<StateChange>) {
    // Falls back to Idle when the timeout expires without being re-armed
    val blockChannel =
        channel.launchTimeout {
            logger.info("Timeout")
            // No event triggers this change, so its time comes from the provider converted by
            // toDdTime.
            sendStateChange(this, channel, timeProvider.toDdTime(), State.Idle, StateChangeReason.Timeout)
        }

    // Arms the first timeout before collection starts, so a flight that never sees a High reading
    // still falls back to Idle.
    blockChannel.enqueue(config.timeout)

    // after(stateChange) applies to both sources at once, and each passing event is logged at
    // debug level before the collector gets it.
    merge(speedMonitor.flow(), coarseSpeedMonitor.flow())
        .after(stateChange)
        .logWith(logger::debug)
        .collect(FlyingStateCollector(blockChannel, this, channel))
}
