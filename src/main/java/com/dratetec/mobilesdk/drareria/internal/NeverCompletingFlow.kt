package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.awaitCancellation

/**
 * Suspends until cancelled and never completes.
 */
internal class NeverCompletingFlow {

    /**
     * The Nothing return type means this ends only by throwing CancellationException.
     */
    suspend fun run(): Nothing = awaitCancellation()

}
