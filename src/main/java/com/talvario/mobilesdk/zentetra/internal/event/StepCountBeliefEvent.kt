/*
 * Internal event pairing a step count belief with its time, for the internal event stream.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountBelief
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class StepCountBeliefEvent(override val time: DdTime, val belief: StepCountBelief) : InternalEvent()
