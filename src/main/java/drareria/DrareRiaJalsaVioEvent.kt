package drareria

import java.time.ZonedDateTime

/** A hard-brake event from the engine's brake algorithm: when, how severe, and its id. */
data class DrareRiaJalsaVioEvent(
    val timestamp: ZonedDateTime,
    val severity: Double,
    val id: String?,
)
