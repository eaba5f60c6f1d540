package com.talvario.cmtutility.api.utils

import android.util.Range
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Calculates scoring weeks that start on Sunday at 5am UTC.
 * A time before 5am UTC on Sunday belongs to the previous week.
 */
interface ScoringWeekCalculator {
    /**
     * Both bounds are inclusive: the start is Sunday 05:00 UTC and the end is one nanosecond
     * before the next start.
     */
    val scoringWeek: Range<ZonedDateTime>
    fun getRecapWeek(weekStart: LocalDate): Range<ZonedDateTime>
    val recapDate: LocalDate
    val scoringOffset: ZoneOffset
    val startOfWeek: ZonedDateTime
    val endOfWeek: ZonedDateTime
}
