/*
 * Module-internal event wrapping an OS step count payload with its time, for the event stream.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.OsStepCount
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class StepCountEvent(override val time: DdTime, val payload: OsStepCount) : InternalEvent()
