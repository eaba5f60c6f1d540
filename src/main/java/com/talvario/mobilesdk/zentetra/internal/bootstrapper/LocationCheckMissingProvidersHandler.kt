/*
 * Turns the latest list of missing location providers into the next bootstrap step. An empty list
 * builds a DetectingStageComponent from the current location-check component's parts and runs the
 * detecting stage with a settings value fetched at call time. A non-empty list only reports the
 * gap to the dirty geofence tracker.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import app.device.DetectingStageComponent
import app.device.LocationCheckStageComponent

/**
 * Handler logic for LocationCheckMissingProviders action
 */
internal class LocationCheckMissingProvidersHandler(
    private val bootstrapper: BootstrapperImpl,
    private val currentComponent: LocationCheckStageComponent,
) {

    suspend fun handle(missingProviders: List<String>) {
        // An empty list means every provider is present, so the detecting stage can proceed.
        if (missingProviders.isEmpty()) {
            bootstrapper.runDetectingStageWithRestarts(
                DetectingStageComponent(
                    currentComponent.component,
                    currentComponent.initWaitComponent,
                    currentComponent.locationCheckComponent,
                    currentComponent.permissionCheckComponent,
                    currentComponent.self,
                ),
                currentComponent.locationCheckComponent.settingsProvider.get(),
            )
        } else {
            // Nothing else happens here; a later emission reruns this handler.
            bootstrapper.dirtyGeofenceTracker.reportMissingLocationProvider()
        }
    }
}
