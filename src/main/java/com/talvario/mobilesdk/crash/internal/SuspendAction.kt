package com.talvario.mobilesdk.crash.internal

/**
 * A callbacks interface for suspend actions that can be used to handle suspend callbacks.
 */
fun interface SuspendAction {
    /**
     * Executes the suspend action.
     */
    suspend fun execute()
}
