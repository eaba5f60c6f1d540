/*
 * Carries suspension state for one call on a DataUploader; invokeSuspend saves the resumed value,
 * sets the highest bit of label and calls logCollectOnlyPeriod with target again.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DataUploader

internal class CallContinuation(private val target: DataUploader) {
    var owner: DataUploader? = null
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return DataUploader.logCollectOnlyPeriod(target)
    }
}
