/*
 * Serializable timestamped latitude/longitude fix whose timestamp is encoded through
 * TimestampSerializer.
 */
package app.drive

import datetime.Timestamp
import kotlinx.serialization.Serializable

@Serializable
data class Position(
  @Serializable(TimestampSerializer::class)
  val ts: Timestamp,
  val lat: Double,
  val lon: Double,
)
