/*
 * Groups a list of SamplingRateProvider items under one timestamp.
 */
package app.sensor

interface TimedBatch {
    val timestamp: Long
    val items: List<SamplingRateProvider>
}
