/*
 * Internal event pairing a step detect belief with its time, for the internal event stream.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectBelief
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class StepDetectBeliefEvent(override val time: DdTime, val belief: StepDetectBelief) : InternalEvent()
