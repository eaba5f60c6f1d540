/*
 * Suspends until cancelled without emitting anything, so it ends only by throwing
 * CancellationException.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

internal class NeverReturnLambda {
    suspend operator fun invoke(p1: FlowCollector<*>): Nothing = awaitCancellation()
}
