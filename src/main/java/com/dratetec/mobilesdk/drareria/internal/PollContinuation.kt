/*
 * Suspend action that calls flush on the owning LazyFlowHolder on each invocation.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LazyFlowHolder

internal class PollContinuation(private val owner: LazyFlowHolder) : suspend () -> Unit {
    override suspend  fun invoke() {
        owner.flush()
    }
}
