/*
 * Watches the profile, score and trip flows and inserts at most one "daily check-in" card per
 * local day. Each time any flow emits, the combined block needs a successful score and a latest
 * matching trip. A card is made only when today's local date is after that trip's end date and
 * today is not Sunday. `generateDailyCheckInCard` then holds a mutex while it asks the DAO for
 * check-in cards since local midnight and inserts one only if there are none. The card text is
 * chosen at random from lists for how the overall score compares with the target score.
 */
package com.talvario.dwdemo.dashboard.home.stackCards.generators

import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.ButtonActionType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaInstant
import datetime.Timestamp
import kotlinx.datetime.toLocalDateTime
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2 as ApiResult
import app.trip.review.LatestTripFinder
import app.trip.review.getFormattedString
import app.score.ScoreSource
import app.trips.TripRepository
import profile.model.CmtProfile
import java.time.DayOfWeek

class DailyCheckInCardGenerator(
    private val resourceProvider: ResourceProvider,
    private val profileProvider: ProfileProvider,
    private val cmtScoreApi: ScoreSource,
    private val tripsProvider: TripRepository,
    private val homeDatabase: HomeDatabase,
    private val firstTripChecker: LatestTripFinder,
    private val targetScoreProvider: TargetScoreProvider
) : CardGenerator {

    /**
     * Makes the "query, then insert" step in `generateDailyCheckInCard` one unit, so overlapping
     * emissions on this instance cannot both find no card and insert twice.
     */
    private val mutex = Mutex()

    /**
     * Suspends while collecting and only returns once all three flows complete; each
     * `return@combine` below skips just that one emission.
     */
    override suspend fun generate() {
        val profileFlow = profileProvider.getProfileFlow()
        val scoreFlow = cmtScoreApi.getScore()
        val tripsFlow = tripsProvider.getCmtTripsFlow()

        // The block first runs once every flow has emitted at least once, then again with the
        // latest values whenever any flow emits.
        combine(profileFlow, scoreFlow, tripsFlow) { profile, score, trips ->
            if (score !is ApiResult.Success) return@combine

            // With no trip found by `findLatestMatch` there is no date to compare, so no card is
            // made.
            val mostRecentTrip = firstTripChecker.findLatestMatch(trips) ?: return@combine

            // The trip's end point, or its start point when it has no end
            val mostRecentTripEndDate = (mostRecentTrip.end ?: mostRecentTrip.start)?.ts?.let {
                // The trip's date is taken in the device zone, as is the current date below.
                Instant.fromEpochMilliseconds(it.time).toLocalDateTime(TimeZone.currentSystemDefault()).date
            } ?: return@combine

            // Only calendar dates are compared, so the time of day does not matter.
            val currentDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

            // If current date is greater than most recent endTime and not Sunday then generate Daily Check-In card
            if (currentDate > mostRecentTripEndDate && currentDate.dayOfWeek != DayOfWeek.SUNDAY) {
                // A null overall score is passed through and selects the no-trends text. Example:
                // for a trip that ended Friday, Saturday and Monday create a card, Sunday does
                // not, and Friday itself does not.
                generateDailyCheckInCard(profile, score.data.overall, currentDate)
            }
        }.collect()
    }

    private suspend fun generateDailyCheckInCard(profile: CmtProfile?, score: Double?, currentDate: LocalDate) = mutex.withLock {
        // The instant of today's local midnight, used both as the lower bound of the lookup and as
        // the base of the stored card date.
        val currentDateInUtcNanos = currentDate.atStartOfDayIn(TimeZone.currentSystemDefault())

        // First check if card of 'DAILY_CHECK_IN' type was already generated or not
        if (homeDatabase.stackCardDao().getSinceForType(Timestamp(currentDateInUtcNanos.toJavaInstant()), StackCardType.DAILY_CHECK_IN).isEmpty()) {
            // The target is read from the provider's current state when the card is built, not
            // when the flows emitted.
            val targetScoreValue = targetScoreProvider.targetScoreState.value.target

            // The card is dated 5 microseconds after that midnight, so it is later than the lookup
            // boundary used for today.
            val futureDate = Timestamp(currentDateInUtcNanos.plus(5, DateTimeUnit.MICROSECOND).toJavaInstant())

            val title = resourceProvider.getString(R.string.daily_check_in_stack_card_title)
            // Example with target 80: null → no trends; 85 → highest band; 75 → on-ramp or second
            // band, depending on the target type; 65 → below-ten lists.
            val bodyResId = when {
                score == null -> {
                    R.string.daily_stack_card_body_no_trends
                }
                // Positive infinity fails the upper bound here and the ten-point window below, so
                // it falls to `else`, as does NaN.
                score >= targetScoreValue && score <= Double.MAX_VALUE -> {
                    listOf(
                        R.string.daily_stack_card_body_highest_band_1,
                        R.string.daily_stack_card_body_highest_band_2,
                        R.string.daily_stack_card_body_highest_band_3,
                        R.string.daily_stack_card_body_highest_band_4
                    ).random()
                }
                // This is the ten points just below the target. An `ON_RAMP` target type picks
                // different wording for the same range.
                score >= targetScoreValue - 10 && score < targetScoreValue -> {
                    if (targetScoreProvider.targetScoreState.value.type == TargetType.ON_RAMP) {
                        listOf(
                            R.string.daily_stack_card_body_on_ramp_1,
                            R.string.daily_stack_card_body_on_ramp_2,
                            R.string.daily_stack_card_body_on_ramp_3,
                            R.string.daily_stack_card_body_on_ramp_4
                        ).random()
                    } else {
                        listOf(
                            R.string.daily_stack_card_body_second_band_1,
                            R.string.daily_stack_card_body_second_band_2,
                            R.string.daily_stack_card_body_second_band_3,
                            R.string.daily_stack_card_body_second_band_4
                        ).random()
                    }
                }
                else -> {
                    // Any score more than ten below the target lands here.
                    listOf(
                        R.string.daily_stack_card_body_second_band_below_ten_1,
                        R.string.daily_stack_card_body_second_band_below_ten_2,
                        R.string.daily_stack_card_body_second_band_below_ten_3,
                        R.string.daily_stack_card_body_second_band_below_ten_4
                    ).random()
                }
            }
            // The first name is null when there is no profile.
            val body = resourceProvider.getFormattedString(bodyResId,
                profile?.firstName,
                targetScoreValue.toString()
            )

            // The single button opens the driving view; its third argument is left null.
            val button = HomeStackCardButton(ButtonActionType.MY_DRIVING, resourceProvider.getString(R.string.view_your_driving), null)

            // The insert stays inside the lock, after the empty check, so today's check is still
            // true when the card is written.
            homeDatabase.stackCardDao().insert(
                HomeStackCard(
                    type = StackCardType.DAILY_CHECK_IN,
                    date = futureDate,
                    title = title,
                    body = body,
                    button = button,
                )
            )
        }
    }
}
