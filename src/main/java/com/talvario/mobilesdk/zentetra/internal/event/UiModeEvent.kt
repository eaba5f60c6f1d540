/*
 * Pairs a UiMode value with its time as an InternalEvent, compared by both fields.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiMode
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class UiModeEvent(override val time: DdTime, val uiMode: UiMode)
    : InternalEvent()
