package com.talvario.sdk.internal.fgs

/**
 * Orchestrator for the foreground service system.
 */
internal interface FgsAssembly {
    /**
     * Suspending entry point, so it runs inside the caller's coroutine and stops on its
     * cancellation.
     */
    suspend fun run()
}
