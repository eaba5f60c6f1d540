package app.sensor

/**
 * One detected activity of a [TimedBatch] (written from its implementations: [ActivityEntry]
 * gives the confidence as [minRate] and the activity type as [maxRate]).
 */
interface SamplingRateProvider {
    val minRate: Int
    val maxRate: Int
}
