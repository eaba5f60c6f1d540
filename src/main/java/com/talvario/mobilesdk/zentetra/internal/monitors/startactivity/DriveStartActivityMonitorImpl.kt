/*
 * Turns activity events into a drive-start belief. Each ActivityEvent is folded into a running
 * State holding a total count, a clamped in-vehicle count and a clamped score. Each state is
 * logged, then mapped to a belief event. The belief events are held in a StateFlow that starts
 * eagerly in the given scope, beginning with None at time zero.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.inVehicleConfidence
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.DriveStartActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

class DriveStartActivityMonitorImpl(
    scope: CoroutineScope,
    events: Flow<InternalEvent>,
    private val config: DriveStartActivityMonitor.DriveStartActivityConfig,
) : DriveStartActivityMonitor {


    private val log = LoggerFactory.createLogger("DD.DriveStartActivityMonitor")

    /**
     * Runs before the states and beliefs initializers below, so an invalid config throws before
     * any collection starts in the scope.
     */
    init {
        config.validate()

    }

    private data class State(
        val totalCount: Long = 0,
        val inVehicleCount: Long = 0,
        val inVehicleScore: Int = 0,
        val time: DdTime = DdTime.ZERO,
    )


    /**
     * runningFold emits the empty State first. Since validate requires minInVehicleCount of at
     * least 1, that first state always maps to None.
     */
    private val states = events
        .filterIsInstance<ActivityEvent>()
        .runningFold(State(), ::updateState)
        .onEach {
            log.info(it.toString())
        }


    override val beliefs = states
        .map {
            // The order of these branches matters. Until totalCount reaches minInVehicleCount the
            // belief is None, whatever the score. Driving also needs inVehicleCount at its clamp
            // ceiling. For example, with minInVehicleCount 3, two events give None, and Driving
            // needs a score of at least drivingThreshold plus a net run of in-vehicle events that
            // reaches the ceiling.
            when {
                it.totalCount < config.minInVehicleCount -> DriveStartActivityBelief.None
                it.inVehicleScore >= config.drivingThreshold && it.inVehicleCount >= config.minInVehicleCount -> DriveStartActivityBelief.Driving
                it.inVehicleScore >= config.ambiguousThreshold -> DriveStartActivityBelief.Ambiguous
                else -> DriveStartActivityBelief.NotDriving
            }.let { belief ->
                DriveStartActivityBeliefEvent(it.time, belief)
            }
        }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            DriveStartActivityBeliefEvent(DdTime.ZERO, DriveStartActivityBelief.None)
        )

    /**
     * The count moves +1 when the top activity has type 0, else -1, and an empty list also counts
     * as -1. The count is clamped to 0..minInVehicleCount. The score adds inVehicleConfidence
     * minus bias, clamped to 0..drivingThreshold. For example, with drivingThreshold 100 and bias
     * 20, a score of 90 plus a confidence of 50 gives 120, which is clamped to 100. totalCount is
     * never clamped.
     */
    private fun updateState(state: State, event: ActivityEvent): State {

        val first = event.payload.probableActivities2.firstOrNull()
        // An in-vehicle activity has type 0
        val countDelta = if (first?.type == 0) {
            1L
        } else {
            -1L
        }

        val scoreDelta = event.payload.probableActivities2.inVehicleConfidence() - config.bias


        return State(
            totalCount = state.totalCount + 1,
            inVehicleCount = (state.inVehicleCount + countDelta).coerceIn(
                0..config.minInVehicleCount.toLong()
            ),
            inVehicleScore = (state.inVehicleScore + scoreDelta).coerceIn(0..config.drivingThreshold),
            time = event.time,
        )


    }
}
