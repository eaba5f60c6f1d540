package app.challenges2

import app.util2.toUtc
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * Both UTC values are fixed at construction, and copy() recomputes them from the new local times.
 */
data class ChallengesRequest(
    val startLocalDateTime: LocalDateTime,
    val endLocalDateTime: LocalDateTime
) {
    // Derived from the local times; not part of equality or the string form
    val startUtc: ZonedDateTime = startLocalDateTime.toUtc()
    val endUtc: ZonedDateTime = endLocalDateTime.toUtc()
}
