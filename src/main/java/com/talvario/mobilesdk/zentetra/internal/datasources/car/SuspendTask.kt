package com.talvario.mobilesdk.zentetra.internal.datasources.car

/**
 * A suspending task.
 */
interface SuspendTask {
    /**
     * Stopping comes from cancelling the calling coroutine; the reporter's run never finishes
     * normally.
     */
    suspend fun run()
}
