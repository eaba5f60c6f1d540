/*
 * Converts challenge start and end times to local date-times and to epoch seconds in the system
 * zone, and derives status from those bounds and from progress. The status checks read
 * currentLocalSeconds at call time, so their results change as time passes.
 */
package app.progress

import app.challenges2.Challenge
import app.challenges2.H2hChallenge
import app.util2.currentLocalSeconds
import com.talvario.cmtutility.api.utils.extensions.convertDate
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/** Time-window and status helpers for challenges. */
internal object GoalTimes {
    fun startDateTime(c: H2hChallenge): LocalDateTime = c.startTime.convertDate()

    fun startDateTime(c: Challenge): LocalDateTime = c.startTime.convertDate()

    fun startEpochSeconds(c: Challenge): Long =
        startDateTime(c).atZone(ZoneId.systemDefault()).toEpochSecond()

    fun endEpochSeconds(c: Challenge): Long =
        c.endTime.convertDate().atZone(ZoneId.systemDefault()).toEpochSecond()

    /** This challenge's start time plus 24 hours, in epoch seconds. */
    fun nextDayEpochSeconds(c: Challenge): Long =
        startEpochSeconds(c) + Duration.ofHours(24).seconds

    fun isActive(c: Challenge): Boolean {
        val now = currentLocalSeconds
        // The window is half-open: true from the start up to, but not including, the end second.
        return now in startEpochSeconds(c) until endEpochSeconds(c)
    }

    /**
     * For time goals, the result depends only on direction and progress. For count goals,
     * "negative" returns true once progress exceeds the goal; any other direction returns true
     * only at or after the end, with progress below the goal.
     */
    fun isGoalReached(c: Challenge): Boolean {
        return if (isSecondsUnit(c)) {
            when (c.progressDirection) {
                "positive" -> c.progress < c.goal
                "negative" -> c.progress > c.goal
                else -> false
            }
        } else {
            if (c.progressDirection == "negative") c.progress > c.goal
            else currentLocalSeconds >= endEpochSeconds(c) && c.progress < c.goal
        }
    }

    fun isSecondsUnit(c: Challenge): Boolean = c.unit == "seconds"
}
