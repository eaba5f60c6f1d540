/*
 * Records each battery check result in the state aggregator, then branches on it: true builds a
 * permission check factory from the battery check component and runs the permission check stage on
 * the stage stack, while false tells the dirty geofence tracker that the detecting stage is
 * starting.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckMarker
import app.device.BatteryCheckStageComponent
import app.device.PermissionCheckStageFactory

/**
 * Reacts to battery check results: when the check passes, runs the permission
 * check stage; otherwise notifies the dirty geofence tracker.
 */
internal class BatteryBypassHandler(
    private val impl: BootstrapperImpl,
    private val component: BatteryCheckMarker,
) {
    suspend fun handle(batteryCheckBypassed: Boolean) {
        // Stored before branching, so the aggregator holds the result even if the stage run below
        // is later cancelled.
        impl.stateAggregator.setBatteryBypass(batteryCheckBypassed)
        if (batteryCheckBypassed) {
            val typedComponent = component as BatteryCheckStageComponent
            val PermissionCheckStageBinding = PermissionCheckStageFactory(typedComponent.appComponent, typedComponent.stageBinding, typedComponent.self)
            impl.stageStack.runStage(BootstrapStage.PermissionCheck) {
                // With the collector as receiver, run() is invoked on the receiver that runStage
                // supplies to this block.
                PermissionCheckStageCollector(PermissionCheckStageBinding, impl).run { this@runStage.run() }
            }
        } else {
            impl.dirtyGeofenceTracker.onDetectingStageStart()
        }
    }
}
