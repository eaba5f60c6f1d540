/*
 * Bundles a nullable drive id, a driving flag and a session trip count into one value.
 */
package app.sensor

data class StartStopTupleData(
    val driveId: String?,
    val isDriving: Boolean,
    val sessionTripCount: Int
)
