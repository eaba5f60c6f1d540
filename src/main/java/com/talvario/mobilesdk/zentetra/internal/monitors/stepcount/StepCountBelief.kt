package com.talvario.mobilesdk.zentetra.internal.monitors.stepcount

/**
 * None is only the starting value; the enabled monitor never returns to it.
 */
enum class StepCountBelief {
    /**
     * The monitor has just started and has not received
     * enough step count samples yet
     */
    None,

    /**
     * At least numSteps steps within maxAge
     */
    Stepping,
    /**
     * Fewer than numSteps steps within maxAge
     */
    NotStepping,
}
