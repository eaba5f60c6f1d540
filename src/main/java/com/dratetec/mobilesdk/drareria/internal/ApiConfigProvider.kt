package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

class ApiConfigProvider(val engine: DrareRiaImpl) : () -> Any? {
    /**
     * The cast throws ClassCastException if drareRia() returns another type.
     */
    override fun invoke(): Any? = (engine.apiComponent.dispatcher as DrareRia).filterEngineManager
}
