package app.sensor

/**
 * The phone's step counter: `PhoneStateFlowSource` and `RecordingPhoneWrapper` take it as a
 * [StepCounter]; the hubs' casts name it PhoneWrapper.
 */
typealias PhoneWrapper = StepCounter
