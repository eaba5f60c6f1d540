/*
 * Handles the outcome of joining a challenge by id. Success reloads the challenges through
 * fetchChallenges. Failure logs the raw response and sets incentiveState to an error message
 * paired with a retry for the same id.
 */
package com.talvario.dwdemo.challenges.viewmodel

import com.talvario.dwdemo.R
import response.Result2 as Result

internal suspend fun ChallengesViewModel.joinChallengeResult(result: Result<*, *>, challengeId: Long) {
    when (result) {
        is Result.Failure -> run {
            cmtLogger.i("ChallengesViewModel", "Error while opting into challenge ${result.rawResponse}")
            incentiveState.value =
                resourceProvider.getString(R.string.error_joining_challenge) to {
                    joinChallenge(challengeId)
                }
        }
        is Result.Success -> fetchChallenges()
    }
}
