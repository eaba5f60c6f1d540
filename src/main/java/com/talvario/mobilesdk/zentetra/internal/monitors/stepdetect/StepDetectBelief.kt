package com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect

/**
 * None is the initial and disabled value; Stepping is reported only once the step count reaches
 * Config.numSteps.
 */
internal enum class StepDetectBelief {
    None, Stepping
}
