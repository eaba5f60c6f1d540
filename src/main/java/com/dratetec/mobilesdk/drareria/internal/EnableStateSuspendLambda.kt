/*
 * Suspend action that passes the captured Boolean to the owner's delegate setCollecting when
 * invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DispatchingDrareRia

internal class EnableStateSuspendLambda(
    val owner: DispatchingDrareRia,
    private val state: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        this@EnableStateSuspendLambda.owner.delegate.setCollecting(state)
    }
}
