/*
 * Extension functions on ChallengesViewModel decide which challenge state the screen shows.
 * fetchChallenges first routes recently registered users, and users whose trips fail
 * firstTripChecker, to NewUser. Otherwise it requests challenges for a padded scoring-week window
 * and maps the newest one to segmentState and challengesLoaded. handleH2hChallengeResult receives
 * an already-fetched head-to-head result and places the newest challenge's end date against the
 * scoring week's bounds to set modalContentState and historicalScoreLoaded, fetching incentive and
 * score data as each case needs. Both functions call showErrorModal on a failed Result.
 */
package com.talvario.dwdemo.challenges.viewmodel

import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.cmtutility.api.utils.extensions.convertDate
import com.talvario.dwdemo.challenges.model.H2hChallengePhase
import app.challenges2.Challenge
import app.challenges2.ChallengesRequest
import app.challenges2.H2hChallenge
import app.challenges2.H2hChallengesResponse
import app.challenges3.ChallengeState
import app.progress.GoalCardMapper
import app.progress.GoalTimes
import app.util2.format
import app.util2.currentLocalDateTime
import app.util2.currentLocalSeconds
import app.util2.toUtc
import response.Result2 as Result
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

suspend fun ChallengesViewModel.fetchChallenges() {
        val currentLocalDateTime = app.util2.currentLocalDateTime

        // first() reads only the profile's current emission and keeps no subscription.
        val profile = profileProvider.getProfileFlow().first()
        profile.registrationDateTime?.let { registrationDate ->
            val registrationDateTime: LocalDateTime? = registrationDate.convertDate()
            registrationDateTime?.let {
                // DAYS.between counts whole elapsed days and drops any part day, so a user
                // registered 7 days 23 hours ago gives 7 and is still NewUser. If the date fails
                // to convert, this check is skipped.
                val daysBetween = ChronoUnit.DAYS.between(registrationDateTime, currentLocalDateTime)

                if (daysBetween <= 7) {
                    segmentState.value = ChallengeState.NewUser
                    return
                }
            }
        }

        // Reached only by users registered more than seven days ago or whose registration date is
        // missing or unconvertible.
        val trips = tripsProvider.getCmtTripsFlow().first()
        val needsCmtTripHint: Boolean = !firstTripChecker.matches(trips)

        if (needsCmtTripHint) {
            segmentState.value = ChallengeState.NewUser
            return
        }

        val scoringWeek = scoringWeekCalculator.scoringWeek
        // The window is widened by one day on each side; if lower is Monday 00:00, the request
        // starts Sunday 00:00, and upper is likewise pushed a day later.
        val startTime = scoringWeek.lower.toLocalDateTime().minusDays(1)
        val endTime = scoringWeek.upper.toLocalDateTime().plusDays(1)

        val request = ChallengesRequest(startTime, endTime)

        // collectLatest keeps this function suspended until the flow completes, and each emission
        // overwrites the states set by the previous one.
        challengesApi.getChallenges(request).collectLatest {
            when (it) {
                is Result.Failure -> {
                    cmtLogger.i("ChallengesViewModel", "Error while fetching challenges ${it.rawResponse}")
                    showErrorModal()
                }

                is Result.Success -> {
                    val challengesData: List<Challenge> = it.data.challenges

                    // The newest challenge is chosen by start time; an empty list yields null,
                    // which makes challengesLoaded false and the state NoChallengeAvailable.
                    val latestChallengeData = challengesData.maxByOrNull { challenge ->
                        GoalTimes.startDateTime(challenge)
                    }

                    val isChallengesDataValid = latestChallengeData?.let { data ->
                        val expirationValue = GoalTimes.startEpochSeconds(data)
                        val nextExpirationRational = GoalTimes.nextDayEpochSeconds(data)
                        val currentTime = currentLocalSeconds

                        // The range is half-open: with a start of 1000 and a next-day value of
                        // 87400, the time 87399 is valid but 87400 is not. An opted-in challenge
                        // is never counted as valid.
                        currentTime in expirationValue..<nextExpirationRational
                                && data.optInTime == null
                    } ?: false

                    challengesLoaded.value = isChallengesDataValid

                    // Branch order matters: the expiry test runs before GoalTimes.isActive, so a
                    // challenge that is past its window and not opted in is shown as expired
                    // whatever isActive would return.
                    segmentState.value =
                        if (latestChallengeData == null)
                            ChallengeState.NoChallengeAvailable
                        else if (
                            latestChallengeData.let { data ->
                                currentLocalSeconds >= GoalTimes.nextDayEpochSeconds(data)
                            }
                            && latestChallengeData.optInTime == null
                        ) {
                            ChallengeState.ExpiredChallenge(GoalCardMapper.toGoalCard(latestChallengeData, resourceProvider))
                        } else if (
                            latestChallengeData.let {
                                GoalTimes.isActive(it)
                            }
                        ) {
                            ChallengeState.ActiveChallenge(GoalCardMapper.toGoalCard(latestChallengeData, resourceProvider))
                        } else {
                            // Reached when the newest challenge is neither expired without an
                            // opt-in nor active according to GoalTimes.isActive.
                            ChallengeState.NoChallengeAvailable
                        }
                }
            }
        }
    }

/**
 * Takes the result as a parameter rather than fetching it. On failure it logs and shows the error
 * modal and leaves the states unchanged.
 */
suspend fun ChallengesViewModel.handleH2hChallengeResult(h2hChallengesResult: Result<H2hChallengesResponse, *>) {
    when (h2hChallengesResult) {
        is Result.Failure -> {
            cmtLogger.i("ChallengesViewModel", "Error while fetching head-to-head challenges ${h2hChallengesResult.rawResponse}")

            showErrorModal()
        }

        is Result.Success -> {
            val challengesData: List<H2hChallenge> = h2hChallengesResult.data.h2hChallenges
            val latestChallengeData = challengesData.maxByOrNull { challenge ->
                GoalTimes.startDateTime(challenge)
            }
            val scoringWeek = scoringWeekCalculator.scoringWeek

            // With no challenge, or an end time that fails to convert, week becomes LocalDate.MIN,
            // which is before any currentWeek and so takes the first branch.
            val week = latestChallengeData?.let {
                it.endTime.convertDate()?.toLocalDate()
            } ?: LocalDate.MIN

            val currentWeek = scoringWeek.lower.toLocalDate()
            val upcomingWeek = scoringWeek.upper.toLocalDate()

            modalContentState.value = when {
                // A new challenge is only offered during the first 24 hours of the scoring week
                week.isBefore(currentWeek) -> {
                    // isAfter(...).not() is true once the current UTC time is at or past lower
                    // plus 24 hours. With lower on Monday at 00:00, Monday at 23:59 reaches the
                    // offer path and Tuesday at 00:00 gives ExpiredH2hChallenge.
                    if (scoringWeek.lower.plusHours(24).isAfter(app.util2.currentLocalDateTime.toUtc())
                            .not()
                    ) {
                        historicalScoreLoaded.value = false

                        ChallengeState.ExpiredH2hChallenge
                    } else {
                        // A return here exits the function before the when result is assigned, so
                        // modalContentState keeps its previous value. The same holds for every
                        // other return in this when.
                        val incentiveResponse = tryFetchIncentive() ?: return
                        val scoreResponse = tryFetchCmtScore()

                        if (scoreResponse != null) {
                            historicalScoreLoaded.value = true

                            val mostRecentMonday = scoringWeek.lower
                            // The new challenge spans from lower to seven days after it.
                            val incomingSunday = mostRecentMonday.plusDays(7)
                            val startTime = mostRecentMonday.format()
                            val endTime = incomingSunday.format()

                            // A missing distance becomes 0.0 miles and a missing overall score
                            // becomes 0.0.
                            val newH2hChallenge = H2hChallenge(
                                startTime = startTime,
                                endTime = endTime,
                                incentive = incentiveResponse,
                                milesDriven = scoreResponse.km?.let(::fromKmToMilesCorrected) ?: 0.0,
                                userScore = scoreResponse.overall ?: 0.0,
                            )

                            ChallengeState.AvailableH2hChallenge(GoalCardMapper.toChallengeCard(newH2hChallenge, resourceProvider, H2hChallengePhase.Available))
                        } else {
                            return
                        }
                    }
                }

                // The previous week's challenge ended: its result is shown during the first 24 hours
                week.isEqual(currentWeek) -> {
                    if (scoringWeek.lower.plusHours(24).isAfter(app.util2.currentLocalDateTime.toUtc())
                            .not()
                    ) {
                        historicalScoreLoaded.value = false

                        ChallengeState.ExpiredH2hChallenge
                    } else {
                        val incentiveResponse = tryFetchIncentive() ?: return
                        // This branch uses the historical score, where the other two branches use
                        // tryFetchCmtScore.
                        val scoreValue = tryFetchCmtHistoricalScore() ?: return

                        // !! holds here: week can equal currentWeek only if an end time converted,
                        // and that requires latestChallengeData to be non-null.
                        val updatedH2hChallenge = latestChallengeData!!.copy(
                            incentive = incentiveResponse,
                            userScore = scoreValue.overall ?: 0.0,
                        )
                        historicalScoreLoaded.value = true

                        ChallengeState.FinishedH2hChallenge(
                            GoalCardMapper.toChallengeCard(
                                updatedH2hChallenge,
                                resourceProvider,
                                H2hChallengePhase.Finished
                            )
                        )
                    }
                }

                // An end date on the upper bound's date means the challenge is still running;
                // unlike the other branches, this one has no 24-hour check.
                week.isEqual(upcomingWeek) -> {
                    val scoreResponse = tryFetchCmtScore()

                    if (scoreResponse != null) {
                        // This branch shows the current score, not the historical one, so the flag
                        // is false.
                        historicalScoreLoaded.value = false

                        val updatedH2hChallenge = latestChallengeData!!.copy(
                            userScore = scoreResponse.overall ?: 0.0,
                        )

                        ChallengeState.ActiveH2hChallenge(
                            GoalCardMapper.toChallengeCard(
                                updatedH2hChallenge,
                                resourceProvider,
                                H2hChallengePhase.Active
                            )
                        )
                    } else {
                        return
                    }
                }

                else -> {
                    // Covers end dates after currentWeek that do not fall on upcomingWeek; the
                    // modal state is left unchanged.
                    return
                }
            }
        }
    }
}
