package com.talvario.mobilesdk.crash.internal

/**
 * A callbacks interface for suspend callbacks that can be used to handle
 * suspend callbacks.
 */
fun interface SuspendCallback {
    /**
     * Executes the suspend callback.
     */
    suspend fun execute()
}
