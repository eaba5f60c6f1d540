/*
 * Contract for one action whose run step suspends, so callers need a coroutine.
 */
package com.talvario.mobilesdk.zentetra.internal.event

interface SuspendAction {
    suspend fun run()
}
