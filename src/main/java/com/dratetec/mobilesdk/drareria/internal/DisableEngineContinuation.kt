/*
 * Carries suspension state for disabling an EngineContext; invokeSuspend saves the resumed value,
 * sets the highest bit of labelBits while keeping the other bits, and calls
 * setDrareRiaEnabled(false) on target again.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import concurrency.sync.Mutex

internal class DisableEngineContinuation(private val target: EngineContext) {
    var owner: EngineContext? = null
    var first: Any? = null
    var second: Any? = null
    var sink: Mutex? = null
    var flag: Boolean = false
    var result: Any? = null
    var labelBits: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        labelBits = labelBits or Int.MIN_VALUE
        return target.setDrareRiaEnabled(false)
    }
}
