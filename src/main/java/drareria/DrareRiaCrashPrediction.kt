/*
 * Holds one crash prediction, carried as a single event string.
 */
package drareria

data class DrareRiaCrashPrediction(
    val event: String
)
