/*
 * Internal event carrying a speed value together with its time.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class SpeedEvent(override val time: DdTime, val speed: Speed) : InternalEvent()
