package com.talvario.sdk.internal.engine

import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import drareria.DrareRiaStatusCodes

/**
 * Adapts the two FilterEngine listeners to the DrareRiaStatusCodes callbacks. Warnings go to
 * tag impact events and plain messages go to phone impact events.
 */
internal class FilterEngineListenerImpl(
    private val duplicateListener: DuplicateListener,
    private val eventListener: EngineEventListener
) : DrareRiaStatusCodes {

    override val isActive: Boolean
        get() = duplicateListener.onDuplicateEngineDetected()

    override fun logWarningMessage(s: String) {
        eventListener.onTagImpactEvent(s)
    }

    override fun setStatus(statusCode: Int, options: Int) {
        eventListener.onEngineEvent(statusCode, options)
    }

    override fun logMessage(s: String) {
        eventListener.onPhoneImpactEvent(s)
    }
}
