/*
 * Calls GeofenceManager.runPlanter with the stored manager and force flag each time run is
 * invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceManager

internal class CacheUpdateAction(
    private val cacheManager: GeofenceManager,
    private val force: Boolean
) {
    suspend fun run() {
        GeofenceManager.runPlanter(cacheManager, force)
    }
}
