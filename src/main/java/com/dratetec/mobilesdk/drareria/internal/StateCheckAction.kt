/*
 * Suspend block that calls refresh on the owner's Google Play services state logger, ignoring its
 * coroutine scope.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaController
import kotlinx.coroutines.CoroutineScope

internal class StateCheckAction(private val owner: DrareRiaController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.googlePlayServicesStateLogger.refresh()
    }
}
