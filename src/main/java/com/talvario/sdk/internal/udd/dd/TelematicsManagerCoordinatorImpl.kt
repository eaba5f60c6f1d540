/*
 * Turns ZenteTra detection states into start and stop commands on TelematicsController. run
 * collects observeState, and runningFold pairs each state with the previous InternalState so that
 * create can flag phantom trips. Only changes in shouldRecord reach the collector. A true value
 * sends UddStart, and false sends UddStop carrying the phantom flag. run keeps suspending for as
 * long as the state flow keeps emitting.
 */
package com.talvario.sdk.internal.udd.dd

import com.talvario.mobilesdk.core.internal.LogFacade
import zentetra.config.ZenteTraStateSource
import com.talvario.sdk.TelematicsCommand
import com.talvario.sdk.TelematicsController
import com.talvario.sdk.internal.udd.asStartStopTrigger
import com.talvario.sdk.internal.udd.describeState
import com.talvario.sdk.internal.udd.shouldRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.withContext

internal class TelematicsManagerCoordinatorImpl(
    private val telematicsController: TelematicsController,
    private val zenteTra: ZenteTraStateSource,
) : TelematicsManagerCoordinator {

    override suspend fun run() {
        LogFacade.error(TAG, "Running.")
        // runningFold first emits its null seed, which filterNotNull drops. The first real state
        // always passes distinctUntilChangedBy, so a stop can be sent right away. After that,
        // repeated states with the same shouldRecord value (such as Driving followed by Driving)
        // are swallowed.
        zenteTra.observeState()
            .runningFold(null, InternalState.Companion::create)
            .filterNotNull()
            .distinctUntilChangedBy { it.state.shouldRecord() }
            .collect { state ->
                val asStartStopTrigger = state.state.asStartStopTrigger()
                val shouldRecord = state.state.shouldRecord()
                LogFacade.error(
                    TAG,
                    "State change.",
                    mapOf(
                        "state" to state.state.describeState,
                        "reason" to asStartStopTrigger,
                        "shouldRecord" to shouldRecord.toString(),
                    ),
                )
                if (shouldRecord) {
                    LogFacade.error(TAG, "Starting recording.")
                    telematicsController.start(TelematicsCommand.Start.UddStart(asStartStopTrigger))
                } else {
                    // The stop call runs on Dispatchers.Default, and collect waits for it to
                    // return before it takes the next state.
                    withContext(Dispatchers.Default) {
                        LogFacade.error(
                            TAG,
                            "Stopping recording.",
                            mapOf("phantom" to state.phantom.toString()),
                        )
                        telematicsController.stop(
                            TelematicsCommand.Stop.UddStop(asStartStopTrigger, state.phantom)
                        )
                    }
                }
            }
    }

    /**
     * Holds one ZenteTra state with a phantom flag that is worked out against the state before it.
     */
    data class InternalState(
        val state: ZenteTraStateSource.ZenteTraState,
        val phantom: Boolean,
    ) {
        companion object {
            /**
             * For the first state, previous is null and phantom is false. For Movement followed by
             * NotDriving, phantom is true. For Movement followed by Driving, phantom is false.
             */
            fun create(
                previous: InternalState?,
                state: ZenteTraStateSource.ZenteTraState,
            ): InternalState {
                // Movement that is followed by anything other than driving marks a phantom trip.
                val phantom = previous?.state is ZenteTraStateSource.ZenteTraState.DetectionResult.Movement &&
                    state !is ZenteTraStateSource.ZenteTraState.DetectionResult.Driving
                return InternalState(
                    state = state,
                    phantom = phantom
                )
            }
        }
    }

    companion object {
        const val TAG = "TelematicsManagerCoordinator"
    }
}
