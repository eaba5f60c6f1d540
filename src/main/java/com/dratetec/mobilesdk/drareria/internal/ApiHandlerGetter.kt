package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl
import app.sensor.DrareRia

class ApiHandlerGetter(
    @JvmField val impl: DrareRiaImpl
) : () -> Any? {

    override fun invoke(): Any? {
        // Throws ClassCastException if the component's value is not a DrareRia.
        return (impl.apiComponent.dispatcher as DrareRia).tickFileUploadManager
    }
}
