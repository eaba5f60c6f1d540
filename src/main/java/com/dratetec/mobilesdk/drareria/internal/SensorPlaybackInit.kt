package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

/**
 * Lazy source of the engine's URI handler (getUri) for DrareRiaImpl; throws ClassCastException if the
 * component's dispatcher is not a DrareRia.
 */
internal class SensorPlaybackInit(
    private val impl: DrareRiaImpl,
) : () -> Any? {
    override fun invoke(): Any? = (impl.apiComponent.dispatcher as DrareRia).uriHandler()
}
