/*
 * Delegates to the controller's applyConfigChange, suspending until it returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaController2

internal class ApplyConfigChangeContinuation(
    private val owner: DrareRiaController2
) {

    suspend fun run() = owner.applyConfigChange()

}
