package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

internal class JalsaVioDetectorInit(
    private val impl: DrareRiaImpl
) : () -> Any? {

    /**
     * The cast throws ClassCastException if drareRia() returns anything other than a
     * DrareRia.
     */
    override fun invoke() = (impl.apiComponent.dispatcher as DrareRia).jalsaVioDetector

}
