/*
 * Runs the location-check stage. It builds a LocationCheckStageComponent from the listener's
 * factory parts and collects its missing-providers flow. Every emission is stored in the state
 * aggregator. Distinct changes are reported as bad news and passed to
 * LocationCheckMissingProvidersHandler. The stored value is reset to null when collection ends for
 * any reason.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck.LocationCheckListeners
import app.device.LocationCheckStageComponent
import app.device.LocationCheckStageFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach

internal class LocationCheckStageCollector(
    private val listenerFactory: LocationCheckListeners.Listener,
    private val bootstrapper: BootstrapperImpl
) {
    suspend fun CoroutineScope.run() {
        with(bootstrapper) {
            try {
                // If the listener is not a LocationCheckStageFactory, this cast throws. It sits
                // outside the inner try, so the error is not logged here, but the finally still
                // runs.
                val factory = listenerFactory as LocationCheckStageFactory
                val component =
                    LocationCheckStageComponent(
                        factory.component,
                        factory.initWaitComponent,
                        factory.locationCheckComponent,
                        factory.permissionCheckComponent
                    )
                val missingProvidersSource = component.store.get()

                // Only errors of the flow itself are logged; component setup errors pass through.
                try {
                    // The aggregator gets every raw list before deduplication. After that, only
                    // lists whose EmptyListPredicate key differs from the previous one go on.
                    // collectLatest cancels a handler that is still suspended when a newer list
                    // arrives.
                    missingProvidersSource.missingProviders
                        .onEach { stateAggregator.setMissingProviders(it) }
                        .distinctUntilChangedBy(EmptyListPredicate)
                        .onEach(reportingBadNews(BadNews.MissingLocationProvider) { it: List<String> -> it.isNotEmpty() })
                        .collectLatest { missingProviders ->
                            LocationCheckMissingProvidersHandler(bootstrapper, component)
                                .handle(missingProviders)
                        }
                } catch (t: Throwable) {
                    // Cancellation is the normal way this stage stops, so it is rethrown without
                    // being logged.
                    if (t !is CancellationException) {
                        logger.error(message = "Unhandled error", throwable = t)
                    }

                    throw t
                }
            } finally {
                // Clearing to null keeps a finished or failed stage from leaving a stale provider
                // list in the aggregator.
                stateAggregator.setMissingProviders(null)
            }
        }
    }
}
