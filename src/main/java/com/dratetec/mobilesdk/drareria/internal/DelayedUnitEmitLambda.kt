/*
 * Waits delayMillis, then sends one Unit into the given producer scope, suspending if its channel
 * cannot accept it yet.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

internal class DelayedUnitEmitLambda(private val delayMillis: Long) {
    suspend operator fun invoke(scope: ProducerScope<Unit>) {
        delay(delayMillis)
        scope.send(Unit)
    }
}
