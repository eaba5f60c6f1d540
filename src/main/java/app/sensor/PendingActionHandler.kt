/*
 * Suspending contract for handling pending callbacks, with an optional scope, and for flushing.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PendingCallbacks

interface PendingActionHandler {
    suspend fun handle(
        pendingCallbacks: PendingCallbacks,
        scope: NoOpHolder?,
    )

    suspend fun flush()
}
