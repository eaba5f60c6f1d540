/*
 * Builds the cold source flow for start/stop tuples. Driving-state updates are reduced to changes
 * and wrapped as packets. They are then folded into a StartStopState that marks an end at the
 * first non-driving packet of each new trip count. The newest state is paired with 0 and passed to
 * StartStopEmitter, which writes into the returned flow.
 */
package app.sensor

import android.content.SharedPreferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.transformLatest

class DrivingFlowFactory(
    private val drivingState: StatefulSource,
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: FilterEngineTimeProvider,
    val sharedPreferences: SharedPreferences,
    val configTupleProvider: ConfigTupleProvider
) : BaseSensorFlow() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun createSourceFlow(config: TupleConfiguration): Flow<Any?> {
        val startConfig = config as StartStopTupleConfiguration
        // distinctUntilChangedBy { it } drops any value equal to the one just before it, so
        // downstream sees only changes.
        val drivingStates = SwitchingFlow(drivingState.observe(), 6)
            .distinctUntilChangedBy { it }
        // runningFold emits the initial state, with a null payload, before the first packet
        // arrives.
        val startStopData = DrivingPacketFlow(drivingStates, this, 5)
            .runningFold(
                initial = StartStopState(
                    startPayload = null,
                    hasEnded = false,
                    previousStopPayloadId = -1
                ),
                operation = { prev, pair ->
                    val packet = pair
                    val shouldStart = if (!packet.isDriving) {
                        // An end is flagged only when the trip count passes the last count that
                        // ended. From the initial -1, a non-driving packet with count 0 ends (0 >
                        // -1), but a second one with count 0 does not.
                        packet.sessionTripCount > prev.previousStopPayloadId
                    } else {
                        false
                    }
                    StartStopState(
                        startPayload = packet,
                        hasEnded = shouldStart,
                        previousStopPayloadId = if (shouldStart) {
                            packet.sessionTripCount
                        } else {
                            prev.previousStopPayloadId
                        }
                    )
                }
            )
        // Only the newest start/stop state is turned into tuples; older work is cancelled.
        val tuples: Flow<Any> = StartStopFlow(0, startStopData)
            .transformLatest { data -> emit(data to 0) }
        // Nothing upstream runs until the returned flow is collected, and each collector starts
        // its own chain.
        return flow { tuples.collect(StartStopEmitter(this, this@DrivingFlowFactory)) }
    }
}
