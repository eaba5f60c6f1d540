/*
 * Suspends on awaitInitialization, then calls onBroken on the returned value.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.WakeupHandler

internal class ResultDispatchLambda(private val owner: WakeupHandler) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.awaitInitialization().onBroken()

    }
}
