/*
 * Streams head-to-head challenges into handleH2hChallengeResult, and returns without a request
 * while h2hEnabledState is false.
 */
package com.talvario.dwdemo.challenges.viewmodel

import kotlinx.coroutines.flow.collect

internal suspend fun ChallengesViewModel.fetchH2hChallengeBody() {
    if (!h2hEnabledState.value) return

    challengesApi.getH2hChallenges()
        .collect { handleH2hChallengeResult(it) }
}
