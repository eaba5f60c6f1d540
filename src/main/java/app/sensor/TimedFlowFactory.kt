/*
 * Builds a source flow from the wrapper's counts, observed with a one-second argument, drops
 * consecutive repeats, and passes each value through an AudioModeInfractionCollector that emits
 * into the returned flow.
 */
package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

class TimedFlowFactory(
    private val audioModeWrapper: CounterSource,
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: FilterEngineTimeProvider,
) : AbstractStateSource() {
    override fun createSourceFlow(config: TupleConfiguration): Flow<Any?> {
        // transformLatest cancels work still pending for an older value as soon as a newer one
        // arrives.
        val flow = audioModeWrapper
            .observeCount(TimeUnit.SECONDS.toMillis(1))
            .distinctUntilChanged()
            .transformLatest { mode -> emit(mode) }
        // MultiModeFlow kind 0, inline: each mode goes through AudioModeInfractionCollector.
        return flow<Any?> { flow.collect(AudioModeInfractionCollector(this, this@TimedFlowFactory)) }
    }
}
