package app.sensor

/**
 * Written from its caller (the start/stop collector's fold): the last start/stop data, whether it
 * ended a trip, and the trip count of the last stop that did.
 */
data class StartStopState(
    val startPayload: StartStopTupleData?,
    val hasEnded: Boolean,
    val previousStopPayloadId: Int,
)
