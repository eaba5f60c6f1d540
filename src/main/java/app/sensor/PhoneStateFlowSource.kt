/*
 * Turns the step counter's per-event counts into a running total. The total then goes through a
 * delayed emitter driven by the phone configuration and a bound operator tied to this source.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DelayedEmitLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.transformLatest

class PhoneStateFlowSource(
    private val phoneWrapper: StepCounter,
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: FilterEngineTimeProvider,
) : BaseSensorFlow() {

    override fun createSourceFlow(config: SensorConfig): Flow<Any?> {
        config as PhoneConfiguration

        // runningFold emits the seed 0 first, then cumulative sums: counts 3 then 5 give 0, 3, 8.
        // transformLatest cancels a pending delayed emit when a newer total arrives.
        return phoneWrapper.stepCounts()
            .runningFold(0) { total, count -> total + count }
            .let { @Suppress("UNCHECKED_CAST") (SwitchableFlow(it, 10) as Flow<Int>) }
            .transformLatest { DelayedEmitLambda(config).emitDelayed(this, it) }
            .let { BoundFlowOperator(it, this, 6) }
    }

}
