/*
 * Decides, from speed readings taken while flying, whether the flight goes on or the state machine
 * drops to Idle. FlyingStateObserver builds one collector for each observation and feeds it the
 * merged fine and coarse speed flows. A High reading of either kind enqueues the configured
 * timeout on the shared BlockChannel. Low readings, and ambiguous coarse ones, send a logged
 * change to Idle through the producer channel. Other event types and other speed values are
 * ignored.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeed
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.statemachine.State
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason
import com.talvario.mobilesdk.zentetra.internal.statemachine.sendStateChangeWithLog
import com.talvario.mobilesdk.zentetra.internal.util.BlockChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlyingStateCollector(
    private val blockChannel: BlockChannel,
    private val flyingState: FlyingState,
    private val channel: ProducerScope<StateChange>,
) : FlowCollector<Event> {
    /**
     * Dispatches first on the event type and then on its speed value. The only effects are an
     * enqueue on blockChannel or a state change sent to channel.
     */
    override suspend fun emit(value: Event) {
        val logger = flyingState.logger

        when (value) {
            is SpeedEvent -> {
                // Only High and Low act here. Any other Speed value falls to the empty branch and
                // does nothing.
                when (value.speed) {
                    // High speed keeps the flight going: re-arm the timeout
                    Speed.High -> blockChannel.enqueue(flyingState.config.timeout)

                    // A low fine speed moves to Idle at once with reason SpeedLow, without waiting
                    // for the timeout to expire.
                    Speed.Low ->
                        sendStateChangeWithLog(
                            flyingState, channel, logger, value, State.Idle, StateChangeReason.SpeedLow)

                    else -> {}
                }
            }
            is CoarseSpeedEvent -> {
                when (value.coarseSpeed) {
                    // Mirrors the fine High branch and enqueues the same configured timeout.
                    CoarseSpeed.High -> blockChannel.enqueue(flyingState.config.timeout)

                    CoarseSpeed.Low ->
                        sendStateChangeWithLog(
                            flyingState,
                            channel,
                            logger,
                            value,
                            State.Idle,
                            StateChangeReason.CoarseSpeedLow)

                    // Unlike the fine-speed branch, which ignores unlisted values, an ambiguous
                    // coarse reading also ends the flight.
                    CoarseSpeed.Ambiguous ->
                        sendStateChangeWithLog(
                            flyingState,
                            channel,
                            logger,
                            value,
                            State.Idle,
                            StateChangeReason.CoarseSpeedAmbiguous)

                    else -> {}
                }
            }
            else -> {}
        }
    }
}
