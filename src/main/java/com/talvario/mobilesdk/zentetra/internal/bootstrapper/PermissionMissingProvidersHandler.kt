/*
 * Acts on the latest missing-permissions list. An empty list starts the location-check stage on
 * the bootstrapper's stage stack with a LocationCheckStageFactory built from the current
 * component's parts. A non-empty list reports the missing permission to the dirty geofence
 * tracker.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import app.device.LocationCheckStageFactory
import app.device.PermissionCheckStageComponent

/**
 * Handler logic for PermissionMissingProviders action
 */
internal class PermissionMissingProvidersHandler(
    private val bootstrapper: BootstrapperImpl,
    private val currentComponent: PermissionCheckStageComponent,
) {
    suspend fun handle(missingPermissions: List<String>) {
        if (missingPermissions.isEmpty()) {
            // The location-check collector runs inside the block passed to runStage under
            // BootstrapStage.LocationCheck, so that stage is reached only once no permission is
            // missing.
            bootstrapper.stageStack.runStage(BootstrapStage.LocationCheck) {
                LocationCheckStageCollector(
                    LocationCheckStageFactory(
                        currentComponent.component,
                        currentComponent.initWaitComponent,
                        currentComponent.locationCheckComponent,
                        currentComponent.self,
                    ),
                    bootstrapper,
                )
                    // Invokes the collector's CoroutineScope.run() extension in this stage's scope.
                    .run { run() }
            }
        } else {
            // No stage is started here; a later empty list retries through this handler.
            bootstrapper.dirtyGeofenceTracker.reportMissingPermission()
        }
    }
}
