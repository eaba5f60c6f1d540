/*
 * Logs a throwable under the given tag and message, then rethrows it so the failure still
 * propagates.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger

internal class FlowErrorHandler(
    private val tag: String,
    private val message: String
) {

    fun handle(cause: Throwable) {
        CompositeLogger.logError(tag, message, throwable = cause)
        throw cause
    }

}
