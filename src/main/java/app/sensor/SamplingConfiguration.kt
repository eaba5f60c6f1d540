package app.sensor

/**
 * A state's motion-sampling configuration: the sampling frequency in hertz, whether sampling is on
 * and whether it is locked (written from the state factories that build it; the 9.0 Hz default is
 * the rate the factories fall back to, assumed for the states that give none).
 */
data class SamplingConfiguration(
    val frequency: Double = 9.0,
    val enabled: Boolean,
    val locked: Boolean,
) : TupleConfiguration()

/** The cooldown and not-driving factories name it MotionSamplingConfiguration. */
typealias MotionSamplingConfiguration = SamplingConfiguration
