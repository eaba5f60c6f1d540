/*
 * Suspends until the controller's logout data reset has been refreshed.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaController

internal class AwaitOwnerLambda(
    private val owner: DrareRiaController,
) {
    suspend fun invoke() {
        owner.logoutDataReset.refresh()
    }
}
