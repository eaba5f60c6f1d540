/*
 * Carries a suspended SensorDatabase.store call and keeps a ServiceContainer across the
 * suspension; on resume it records the result, flags the label and calls store again with null
 * arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import sensor.SensorDatabase
import app.sensor.ServiceContainer
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SensorDatabaseStoreContinuation(val database: SensorDatabase, impl: ContinuationImpl?) : ContinuationImpl(impl) {
    var savedContainer: ServiceContainer? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        val outcome = database.store(null, null, this)
        return outcome
    }
}
