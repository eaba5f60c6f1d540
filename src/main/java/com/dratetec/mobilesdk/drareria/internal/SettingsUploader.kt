/*
 * Hands LocationUpdateSource.LOCATION_PERMISSIONS to the owner's permissionWatcher each time it is
 * invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LocationUpdateSource
import kotlinx.coroutines.flow.FlowCollector

class SettingsUploader(
    val owner: LocationUpdateSource,
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        owner.permissionWatcher.handle(LocationUpdateSource.LOCATION_PERMISSIONS)
    }
}
