package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends until cancelled, so the flow never completes on its own.
 */
private class NeverReturningLambda : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Emits nothing. Cancellation ends it by throwing CancellationException.
        awaitCancellation()
    }
}
