package app.sensor

/**
 * The phone wrapper `PhoneStateMonitor` implements: the [StepCounter] the sensor facade's phone slot and the
 * phone collector (`PhoneStateFlowSource`) take; its two flows are the call states on each phone-state
 * broadcast and polled every given ms.
 */
typealias PhoneStateFlow = StepCounter
