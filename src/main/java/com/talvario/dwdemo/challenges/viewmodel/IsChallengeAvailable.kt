package com.talvario.dwdemo.challenges.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// A challenge is available when either source reports one.
internal val ChallengesViewModel.isChallengeAvailable: Flow<Boolean>
    get() = combine(
        isChallengeAvailableState,
        h2hChallengeLoadedState
    ) { challengeAvailable: Boolean, h2hChallengeLoaded: Boolean ->
        challengeAvailable || h2hChallengeLoaded
    }
