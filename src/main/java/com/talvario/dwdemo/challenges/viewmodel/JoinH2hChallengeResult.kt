/*
 * Handles the result of opting into a head-to-head challenge. A failure logs the response and
 * stores an error message with a retry that relaunches the opt-in for the same incentive. A
 * success shows the challenge as an active card in modalContentState, but only once a score has
 * been fetched.
 */
package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.viewModelScope
import app.challenges2.H2hChallenge
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.model.H2hChallengePhase
import kotlinx.coroutines.launch
import app.progress.GoalCardMapper
import response.Result2 as Result
import app.challenges3.ChallengeState

internal suspend fun ChallengesViewModel.joinH2hChallengeResult(result: Result<*, *>, incentive: Double) {
    when (result) {
        is Result.Failure -> {
            cmtLogger.i("ChallengesViewModel", "Error while opting into head-to-head challenge ${result.rawResponse}")
            incentiveState.value =
                resourceProvider.getString(R.string.error_joining_challenge) to {
                    viewModelScope.launch { joinH2hChallengeBody(incentive) }
                }
        }

        is Result.Success -> {
            // When tryFetchCmtScore returns null, the success is dropped and no state changes.
            tryFetchCmtScore()?.let { cmtScore ->
                historicalScoreLoaded.value = false
                val scoreNow = result.data as H2hChallenge
                // A null overall score is shown on the card as 0.0.
                val contenderScore = cmtScore.overall ?: 0.0

                val screenState = GoalCardMapper.toChallengeCard(scoreNow.copy(userScore = contenderScore), resourceProvider, H2hChallengePhase.Active)

                modalContentState.value = ChallengeState.ActiveH2hChallenge(screenState)
            }
        }
    }
}
