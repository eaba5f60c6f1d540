package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

/**
 * Looks up the engine on every call instead of caching it, and throws if it is not a DrareRia.
 */
internal class ManualStateManagerProvider(private val engine: DrareRiaImpl) : () -> Any? {
    override operator fun invoke(): Any? {
        val drareRia = engine.apiComponent.dispatcher as DrareRia
        return drareRia.manualStateManager
    }
}
