/*
 * Holds the process-wide atomic flag that AlertSdkImpl.initialize sets to block a second
 * initialization.
 */
package app.jalsavio

import java.util.concurrent.atomic.AtomicBoolean

object InitGuard {
    val initialized = AtomicBoolean(false)
}
