/*
 * Wraps an OsStepDetect payload with its time; data-class equality compares both fields.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.OsStepDetect
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class StepDetectEvent(
    override val time: DdTime, val payload: OsStepDetect
) : InternalEvent()
