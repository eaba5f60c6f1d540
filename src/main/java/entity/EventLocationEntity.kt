/*
 * Pairs a coordinate and optional accuracy with two timestamps, payloadTime and time.
 */
package entity

data class EventLocationEntity(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val accuracy: Float?,
    @JvmField val payloadTime: DdTimeEntity,
    @JvmField val time: DdTimeEntity,
)
