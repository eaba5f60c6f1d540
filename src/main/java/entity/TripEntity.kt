package entity

/**
 * startTime and stopTime are required. All three location fields are nullable.
 */
data class TripEntity(
    val id: Long,

    val startTime: DdTimeEntity,
    val stopTime: DdTimeEntity,

    val lastLocation: EventLocationEntity?,

    val lastCarConnectionLossLocation: EventLocationEntity?,

    val lastVehicleSpeedLossLocation: EventLocationEntity?,
)
