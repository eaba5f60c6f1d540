/*
 * Holds a raw integer UI mode type and its time as an InternalEvent.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class UiModeOsEvent(
    override val time: DdTime,
    val uiModeType: Int,
) : InternalEvent()
