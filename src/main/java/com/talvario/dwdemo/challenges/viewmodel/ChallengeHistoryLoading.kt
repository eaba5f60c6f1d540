/*
 * Builds the challenge-history screen state by combining three API flows inside an extension on
 * ChallengesViewModel2. Each time any flow emits, the combine block rebuilds the personal and
 * head-to-head lists from the latest results, counts failures, and yields either an Error or a
 * ChallengeHistory. collectLatest writes each yielded state to the view model's state, so the call
 * suspends for as long as the flows keep emitting.
 */
package com.talvario.dwdemo.challenges.viewmodel

import app.challenges2.ChallengesRequest
import app.challenges3.ChallengeState
import app.challenges3.PastChallengeItemScreenState
import app.progress.GoalCardMapper
import app.progress.GoalTimes
import app.util2.currentLocalDateTime
import app.weekly.RewardUtils
import app.weekly.WeekEntries
import com.talvario.cmtutility.api.utils.extensions.convertDate
import com.talvario.dwdemo.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import response.Result2

/**
 * Loads the personal and head-to-head challenges of the last 90 days that have ended,
 * together with the historical scores, and publishes the combined history to [state].
 */
internal suspend fun ChallengesViewModel2.loadChallengeHistoryFlows() {
    // today is read once per call, so the request window and every ended-before check in the
    // combine block use the same instant, even when the flows emit much later.
    val today = currentLocalDateTime
    // For example, if today is day 100 of a year, the requested window starts on day 10.
    val oneQuarterAgo = today.minusDays(90)
    val challengeHistoryRequest = ChallengesRequest(oneQuarterAgo, today)
    val historyFlow = challengesApi.getChallenges(challengeHistoryRequest)
    // Only the personal request is bounded by the 90-day window; the head-to-head and score calls
    // receive no date range here.
    val h2hHistoryFlow = challengesApi.getH2hChallenges()
    val historicalScoreFlow = scoreApi.getHistoricalScore()

    // combine emits nothing until all three flows have emitted at least once, then reruns this
    // block with the latest value of each whenever any one of them emits.
    combine(historyFlow, h2hHistoryFlow, historicalScoreFlow) { response, h2hResponse, historicalScoreResponse ->
        var failure = 0

        val personalChallenges = mutableListOf<PastChallengeItemScreenState>()

        if (response is Result2.Success) {
            personalChallenges.addAll(response.data.challenges
                .filter {
                    // Only challenges with a non-null, non-empty optInTime whose end time lies
                    // before today become history items.
                    !it.optInTime.isNullOrEmpty()
                        && it.endTime.convertDate().isBefore(today)
                }
                .map {
                    PastChallengeItemScreenState(
                        id = it.id,
                        icon = GoalCardMapper.categoryIconRes(it.category),
                        title = it.title,
                        summary = it.historyBlurb,
                        startDate = GoalTimes.startDateTime(it).toLocalDate(),
                        rewardAmount = RewardUtils.formatCurrency(it.incentive.toInt(), "USD"),
                        goalMet = !GoalTimes.isGoalReached(it),
                        milesMet = it.milesDriven >= 30.0
                    )
                }
            )
        } else if (response is Result2.Failure) {
            logger.i("ChallengeHistoryViewModel", "Error while fetching personal challenge history: ${response.rawResponse}")
            failure++
        }

        val h2hChallenges = mutableListOf<PastChallengeItemScreenState>()

        // Head-to-head items need both responses, because each item's user score comes from the
        // historical score of its start week; if either is not Success, this list stays empty.
        if (h2hResponse is Result2.Success && historicalScoreResponse is Result2.Success) {
            h2hChallenges.addAll(
                h2hResponse.data.h2hChallenges
                    .filter { it.endTime.convertDate().isBefore(today) }
                    .mapNotNull { historyChallenge ->
                        val startDate = GoalTimes.startDateTime(historyChallenge).toLocalDate()
                        // The weekly entry matched to the challenge's start date supplies the
                        // overall score; when no entry or no overall value is found, mapNotNull
                        // drops the challenge from history.
                        val score = WeekEntries.findEntryForWeek(startDate, historicalScoreResponse.data.results)
                        val result = score?.overall

                        if (result != null) {
                            // copy puts the historical score into userScore, so the status and
                            // goalMet checks below compare against it.
                            historyChallenge.copy(
                                userScore = result
                            )
                        } else {
                            null
                        }
                    }
                    .map {
                        val title = resourceProvider.getString(
                            R.string.challenges_history_title_h2h
                        )
                        val milesDriven = it.milesDriven
                        val ownScore = it.userScore
                        val opponentScore = it.opponentScore
                        val initials = it.opponentInitials
                        // Order matters: a loss is reported whenever the opponent's truncated
                        // score is higher, even if miles are short; only a non-losing challenge
                        // under 30 miles gets the could-not-score text, and all else is a win,
                        // ties included. E.g. 80.9 against 80.2 both truncate to 80, so it is not
                        // a loss; with 25 miles it shows could-not-score.
                        val status = when {
                            opponentScore.toInt() > ownScore.toInt() -> {
                                resourceProvider.getString(
                                    R.string.challenges_history_status_loss,
                                    initials
                                )
                            }

                            milesDriven < 30.0 -> {
                                resourceProvider.getString(
                                    R.string.challenges_history_status_could_not_score
                                )
                            }

                            else -> {
                                resourceProvider.getString(
                                    R.string.challenges_history_status_win,
                                    initials
                                )
                            }
                        }
                        val startDate = GoalTimes.startDateTime(it).toLocalDate()
                        // A zero incentive leaves the reward text empty instead of formatting a
                        // zero amount.
                        val incentive = if (it.incentive == 0.0) {
                            ""
                        } else {
                            RewardUtils.formatCurrency(it.incentive.toInt(), "USD")
                        }
                        // goalMet uses the same truncated comparison as the status, so a tie
                        // counts as met.
                        PastChallengeItemScreenState(
                            id = it.id,
                            icon = R.drawable.ic_icon_challenge,
                            title = title,
                            summary = status,
                            startDate = startDate,
                            rewardAmount = incentive,
                            goalMet = it.userScore.toInt() >= it.opponentScore.toInt(),
                            milesMet = it.milesDriven >= 30.0
                        )
                    }
            )
        } else if (h2hResponse is Result2.Failure) {
            // This branch is checked before the score-failure branch, so when both head-to-head
            // and score fail, only this message is logged and failure rises once.
            logger.i(
                "ChallengeHistoryViewModel",
                "Error while fetching head-to-head challenge history: ${h2hResponse.rawResponse}"
            )
            failure++
        } else if (h2hResponse is Result2.Success && historicalScoreResponse is Result2.Failure) {
            // Reached only when head-to-head succeeded, so its items are missing solely because
            // scores were unavailable.
            logger.i("ChallengeHistoryViewModel", "Error while fetching historical score: ${historicalScoreResponse.rawResponse}")
            failure++
        }

        // Error is shown only when both sides failed; with one failure, the other list is still
        // shown, possibly empty, as a ChallengeHistory.
        if (failure == 2) {
            val errorTitle = resourceProvider.getString(R.string.challenges_service_unreachable_error)
            val description = resourceProvider.getString(R.string.challenges_service_unreachable_description)
            ChallengeState.Error(
                title = errorTitle,
                message = description
            )
        } else {
            // Items are ordered newest start date first; the sort is stable, so items with equal
            // dates keep personal-before-head-to-head order.
            val ret = (personalChallenges + h2hChallenges).sortedByDescending { it.startDate }
            ChallengeState.ChallengeHistory(
                data = ret
            )
        }
    }.collectLatest { challengeState ->
        state.value = challengeState
    }
}
