/*
 * Opts into a head-to-head challenge and forwards each emitted result, with the same incentive, to
 * joinH2hChallengeResult.
 */
package com.talvario.dwdemo.challenges.viewmodel

import kotlinx.coroutines.flow.collect
import response.Result2 as Result

internal suspend fun ChallengesViewModel.joinH2hChallengeBody(incentive: Double) {
    challengesApi.optIntoH2hChallenge(incentive)
        .collect { result: Result<*, *> -> joinH2hChallengeResult(result, incentive) }
}
