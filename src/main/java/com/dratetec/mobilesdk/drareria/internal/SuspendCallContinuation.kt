/*
 * Suspend action that runs StateChannelHolder's static loadStatus with the captured owner as its
 * argument.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateChannelHolder

internal class SuspendCallContinuation(private val owner: StateChannelHolder) : suspend () -> Unit {
    override suspend  fun invoke() {
        StateChannelHolder.loadStatus(owner)
    }
}
