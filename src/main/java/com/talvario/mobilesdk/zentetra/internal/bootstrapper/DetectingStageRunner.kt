/*
 * Receives events from the bootstrapper's event channel as a flow and pushes each into the
 * detecting stage's sink until the channel closes or collection is cancelled.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStage
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.CancellationException

/**
 * Collects events from the event channel and feeds them to the detecting stage,
 * suppressing non-CancellationException throwables.
 */
internal class DetectingStageRunner(
    private val impl: BootstrapperImpl,
    private val detectingStage: DetectingStage,
) {
    suspend fun run() {
        try {
            val eventFlow = impl.eventChannel.receiveAsFlow()
            val eventForwarder = detectingStage.getEvents()
            // receiveAsFlow removes each event from the channel, so no other receiver sees it; any
            // throwable ends run quietly, with only non-cancellation errors logged.
            eventFlow.collect(DetectingEventForwarder(eventForwarder))
        } catch (error: Throwable) {
            if (error !is CancellationException) {
                impl.logger.error("Suppressed error", throwable = error)
            }
        }
    }
}
