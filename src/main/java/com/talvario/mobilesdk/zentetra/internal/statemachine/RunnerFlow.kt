/*
 * Maps each set of bad news from the upstream flow to a Dead state change timestamped from the
 * runner's clock, so the flow emits once per non-empty set.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.util.BackoffFlows
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Turns the first reported bad news into a transition to the dead state.
internal class RunnerFlow(private val badNewsFlow: Flow<Set<BadNews>>, private val runner: StateRunnerImpl) : Flow<StateChange?> {
    override suspend fun collect(collector: FlowCollector<StateChange?>) {
         // An empty set emits nothing.
         badNewsFlow.collect {
            // Only one element of the set picks the reason; any others in the same set are
            // dropped.
            it.firstOrNull()?.let { badNews ->
                val time = BackoffFlows.toDdTime(runner.clock)
                // The reason mirrors the bad news case one-to-one.
                collector.emit(StateChange(time, State.Dead, when (badNews) {
                    BadNews.MissingLocationProvider -> StateChangeReason.MissingLocationProvider
                    BadNews.LowBattery -> StateChangeReason.LowBattery
                }, Duration.ZERO))
             }
         }
    }
}
