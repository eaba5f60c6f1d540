package app.sensor

/**
 * One detected activity of a [TimedBatch] (written from its implementers `ActivityEntry` and the recorded
 * `RecordedDetectedActivityData`): [minRate] the confidence, [maxRate] the activity type code.
 */
interface SamplingRateProvider {
    val minRate: Int
    val maxRate: Int
}
