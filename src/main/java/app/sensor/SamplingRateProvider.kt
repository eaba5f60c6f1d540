package app.sensor

/**
 * One detected activity of an activity-recognition result, as its implementers ([ActivityEntry], the recorded
 * form) give it: [maxRate] the activity type code, [minRate] the confidence.
 */
interface SamplingRateProvider {
    val maxRate: Int
    val minRate: Int
}
