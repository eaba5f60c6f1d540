/*
 * Decides whether to open the challenge announcement screen, and navigates to it when every check
 * passes. The ChallengesViewModel extension reads the challenges config, requests challenges from
 * 90 days back to 7 days ahead, and runs a chain of guards on each result the API flow emits. The
 * result must be a success, the latest past challenge must have no opt-in, there must be an active
 * challenge without an opt-in, no other modal may be open, and the challenge must have been
 * announced fewer than two times. When all pass, it sets the shared modal state, raises that
 * challenge's count and navigates after a short delay.
 */
package com.talvario.dwdemo.challenges.viewmodel

import app.challenges2.ChallengesRequest
import app.progress.GoalTimes.isActive
import app.progress.GoalTimes.nextDayEpochSeconds
import app.progress.GoalTimes.startDateTime
import app.util2.currentLocalDateTime
import app.util2.currentLocalSeconds
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtui.api.navigation.RouteRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import response.Result2

internal suspend fun ChallengesViewModel.checkChallengeAnnouncement() {
    val config = configProvider.getChallengesConfig()
    if (!config.isActive) return

    val now = currentLocalDateTime
    val from = now.minusDays(90)
    val to = now.plusDays(7)

    challengesApi
        .getChallenges(ChallengesRequest(from, to))
        .collectLatest { result ->
            if (result !is Result2.Success) return@collectLatest
            val challenges = result.data.challenges

            val pastChallenges = challenges
                .filterNot { isActive(it) }
                .sortedByDescending { startDateTime(it) }
            // isFirstTime is true when every returned challenge is still active, including when
            // the list is empty.
            val isFirstTime = pastChallenges.isEmpty()
            // Skip when the user already opted in to the most recent past challenge
            if (!isFirstTime && pastChallenges.first().optInTime != null) return@collectLatest

            // find active challenge without an opt-in time
            val activeChallenge = challenges
                .firstOrNull { challenge ->
                    isActive(challenge) &&
                            (currentLocalSeconds < nextDayEpochSeconds(challenge) || challenge.optInTime != null) &&
                            challenge.optInTime == null
                }
                ?: return@collectLatest

            if (modal != ChallengesViewModel.Modal.NONE) return@collectLatest // Only show one modal at a time
            val count = getAnnouncementModalCount(activeChallenge.id)
            if (count >= 2) return@collectLatest // Don't show more than twice

            // The modal is set and the count is raised before the delay, so a check that runs
            // during the wait sees a modal that is not NONE.
            modal = ChallengesViewModel.Modal.ANNOUNCEMENT
            incrementAnnouncementModalCount(activeChallenge.id)
            delay(500)
            // For challenge id 42 with no past challenges, the route becomes
            // challenge_announcement/42/true/.
            navigator.navigateTo(
                RouteRequest(
                    NameRoute(
                        "challenge_announcement/{challengeId}/{isFirstTime}/"
                            .replace("{challengeId}", activeChallenge.id.toString())
                            .replace("{isFirstTime}", isFirstTime.toString())
                    )
                )
            )
        }
}
