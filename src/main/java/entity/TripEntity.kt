/*
 * Bounds a trip by its start and stop times and keeps up to three optional last-known locations.
 */
package entity

data class TripEntity(
    @JvmField val id: Long,

    @JvmField val startTime: DdTimeEntity,
    @JvmField val stopTime: DdTimeEntity,

    @JvmField val lastLocation: EventLocationEntity?,

    @JvmField val lastCarConnectionLossLocation: EventLocationEntity?,

    @JvmField val lastVehicleSpeedLossLocation: EventLocationEntity?,
)
