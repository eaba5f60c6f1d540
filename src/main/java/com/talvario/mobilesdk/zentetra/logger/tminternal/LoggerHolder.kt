/*
 * Holds a LogBuffer, and Default is a single holder shared process-wide.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

import app.welbeto.LogBuffer

class LoggerHolder {
    val logger = LogBuffer()

    companion object {
        val Default = LoggerHolder()
    }
}
