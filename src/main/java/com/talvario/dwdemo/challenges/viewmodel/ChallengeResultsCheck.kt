/*
 * Opens the challenge results screen on Sundays when a challenge that started before today has an
 * opt-in. The ChallengesViewModel extension checks the weekday, the stored last-shown date and the
 * config before it makes any request. It fetches challenges from eight days before today's
 * midnight to the next midnight. It logs each failed result and searches each successful one. When
 * no other modal is open, it sets the modal, saves today's date, waits and navigates.
 */
package com.talvario.dwdemo.challenges.viewmodel

import app.challenges2.ChallengesRequest
import app.navigation.routes.PresetRoute
import app.progress.GoalTimes.startDateTime
import app.util2.currentLocalDate
import com.talvario.cmtui.api.navigation.RouteRequest
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import response.Result2

internal suspend fun ChallengesViewModel.checkChallengeResults() {
    val today = currentLocalDate
    // Only show results modal on Sundays
    if (today.dayOfWeek != DayOfWeek.SUNDAY) return

    // Only show results modal once per day
    if (getResultsModalLastShownDate() == today) return

    val config = configProvider.getChallengesConfig()
    if (!config.isActive) return

    // Today is always a Sunday at this point, so the window runs from the Saturday eight days
    // earlier at 00:00 to Monday at 00:00.
    val todayAtMidnight = LocalDateTime.of(today, LocalTime.MIDNIGHT)
    val from = todayAtMidnight.minusDays(8)
    val to = todayAtMidnight.plusDays(1)

    challengesApi
        .getChallenges(ChallengesRequest(from, to))
        .collectLatest { result ->
            if (result is Result2.Failure) {
                cmtLogger.i("ChallengesViewModel", "Error while fetching challenges ${result.rawResponse}")
                return@collectLatest
            }

            // A result that is neither a Failure nor a Success is dropped here without any
            // logging.
            if (result !is Result2.Success) return@collectLatest
            val challenges = result.data.challenges

            // find an opted-in challenge from before today
            val success = challenges
                .firstOrNull { challenge ->
                    startDateTime(challenge).isBefore(todayAtMidnight) &&
                            challenge.optInTime != null
                } ?: return@collectLatest

            if (modal != ChallengesViewModel.Modal.NONE) return@collectLatest // Only show one modal at a time

            modal = ChallengesViewModel.Modal.RESULTS
            // The date is saved as ISO yyyy-MM-dd text before the delay and the navigation, so it
            // is recorded even if the navigation never happens.
            cmtPreferences.setString(
                "challenge_results_last_shown_date",
                today.format(DateTimeFormatter.ISO_LOCAL_DATE)
            )
            delay(500)
            navigator.navigateTo(
                RouteRequest(
                    PresetRoute(
                        "challenge_results/{challengeId}".replace("{challengeId}", success.id.toString())
                    )
                )
            )
        }
}
