package entity

/**
 * payloadTime and time are separate timestamps. accuracy may be absent.
 */
data class EventLocationEntity(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float?,
    val payloadTime: DdTimeEntity,
    val time: DdTimeEntity,
)
