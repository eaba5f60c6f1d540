package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

internal class PermissionsManagerInit(
    private val engine: DrareRiaImpl,
) : () -> Any? {
    /**
     * Throws ClassCastException if the dispatcher is not a DrareRia.
     */
    override fun invoke(): Any? = (engine.apiComponent.dispatcher as DrareRia).permissionsManager
}
