/*
 * Runs the permission-check stage. It builds a PermissionCheckStageComponent from the callback's
 * factory parts and collects the stage's missing-permissions flow. Every emission is stored
 * through PermissionProvidersReceiver. Distinct changes go to PermissionMissingProvidersHandler,
 * which may start the location-check stage. The stored permissions are reset to null when
 * collection ends.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionStageListener
import app.device.PermissionCheckStageComponent
import app.device.PermissionCheckStageFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach

internal class PermissionCheckStageCollector(
    private val componentFactory: PermissionStageListener.Callback,
    private val bootstrapper: BootstrapperImpl
) {
    suspend fun CoroutineScope.run() {
        with(bootstrapper) {
            try {
                // If the callback is not a PermissionCheckStageFactory, this cast throws outside
                // the logged block. The finally still clears the state.
                val factory = componentFactory as PermissionCheckStageFactory
                val component =
                    PermissionCheckStageComponent(
                        factory.component,
                        factory.initWaitComponent,
                        factory.locationCheckComponent,
                    )
                val permissionCheckStage = component.permissionCheckStageProvider.get()

                // Only errors of the flow itself are logged; component setup errors pass through.
                try {
                    // Each raw list is stored before deduplication. Only a change in the
                    // EmptyListPredicate key reaches the handler. collectLatest cancels a handler
                    // still running from an older list.
                    permissionCheckStage.missingPermissions()
                        .onEach { PermissionProvidersReceiver(bootstrapper).receive(it) }
                        .distinctUntilChangedBy(EmptyListPredicate)
                        .collectLatest { missingPermissions ->
                            PermissionMissingProvidersHandler(bootstrapper, component)
                                .handle(missingPermissions)

                        }

                } catch (t: Throwable) {
                    // Cancellation is rethrown unlogged because it is how this stage is normally
                    // stopped. Other failures are logged and then rethrown.
                    if (t !is CancellationException) {
                        logger.error(message = "Unhandled error", throwable = t)
                    }

                    throw t
                }
            } finally {
                // This runs whether collection fails, is cancelled or completes, so no stale
                // permission list stays in the aggregator.
                stateAggregator.setMissingPermissions(null)
            }
        }
    }
}
