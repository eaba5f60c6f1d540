/*
 * Runs a block on the receiver and swallows any Throwable it throws, logging it at debug level.
 */
package com.talvario.sdk.internal.util

import com.talvario.mobilesdk.core.internal.LogFacade
import java.util.concurrent.CancellationException

internal fun <T> T.suppressError(logSource: String, block: (T) -> Unit) {
    try {
        block(this)
    } catch (ex: Throwable) {
        // Cancellations are swallowed too, but not logged.
        if (ex !is CancellationException) {
            LogFacade.debug(logSource, "Suppressed error", ex)
        }
    }
}
