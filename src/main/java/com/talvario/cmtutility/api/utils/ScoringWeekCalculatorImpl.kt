package com.talvario.cmtutility.api.utils

import android.util.Range
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ScoringWeekCalculatorImpl() : ScoringWeekCalculator {
    override val scoringOffset: ZoneOffset = SCORING_OFFSET

    /**
     * Each read takes the current time, so two reads across a week boundary can differ.
     */
    override val scoringWeek: Range<ZonedDateTime>
        get() = getScoringWeek(ZonedDateTime.now(Clock.systemUTC()))

    override val startOfWeek: ZonedDateTime
        get() = getStartOfWeek(ZonedDateTime.now(Clock.systemUTC()))

    override val endOfWeek: ZonedDateTime
        get() = getEndOfWeek(ZonedDateTime.now(Clock.systemUTC()))

    /**
     * The last instant of the scoring week containing [time],
     * one nanosecond before the next week starts.
     */
    fun getEndOfWeek(time: ZonedDateTime): ZonedDateTime {
        return getStartOfWeek(time).plusWeeks(1).minusNanos(1)
    }

    override val recapDate: LocalDate
        get() {
            val now = ZonedDateTime.now(Clock.systemDefaultZone())

            var weekBackCount = 2L
            if (now.dayOfWeek == DayOfWeek.SUNDAY) {
                weekBackCount = 1
            }
            // with(SUNDAY) moves forward within the Monday-based week. On a Wednesday it goes to
            // the coming Sunday, and going back two weeks gives the Sunday ten days earlier. This
            // is the start of the last completed week. It uses the device zone, not UTC.
            val start = now.with(DayOfWeek.SUNDAY).minusWeeks(weekBackCount)

            return start.toLocalDate()
        }

    override fun getRecapWeek(weekStart: LocalDate): Range<ZonedDateTime> {
        // Monday 00:00 UTC is after Sunday 05:00, so it falls inside the week that starts on
        // weekStart.
        val weekTime = weekStart.plusDays(1).atStartOfDay(UTC)
        return getScoringWeek(weekTime)
    }

    private fun getScoringWeek(time: ZonedDateTime): Range<ZonedDateTime> {
        return Range<ZonedDateTime>(getStartOfWeek(time), getEndOfWeek(time))
    }

    /**
     * Calculates the start time of the scoring week (Sunday 5am UTC) containing [time].
     *
     * If the time is before 5am on Sunday, it belongs to the previous week.
     */
    fun getStartOfWeek(time: ZonedDateTime): ZonedDateTime {
        val inNy = time.withZoneSameInstant(UTC)

        val dayOfWeek = DayOfWeek.SUNDAY
        // stay on this Sunday only once 5am has passed, otherwise go back a week
        val weekBackCount =
            if (inNy.dayOfWeek == dayOfWeek && inNy.hour >= 5) 0L else 1L
        // On a Wednesday, with(SUNDAY) goes to the coming Sunday, and going back one week gives
        // the last Sunday. At Sunday 03:00 it stays on the same day and then goes back a week.
        val start = inNy.with(dayOfWeek).minusWeeks(weekBackCount).withHour(5).withMinute(0).withSecond(0).withNano(0)

        return start
    }

    companion object {
        internal val UTC: ZoneId = ZoneId.of("Etc/UTC")
        internal val SCORING_OFFSET: ZoneOffset = ZoneOffset.of("-05:00")
    }
}
