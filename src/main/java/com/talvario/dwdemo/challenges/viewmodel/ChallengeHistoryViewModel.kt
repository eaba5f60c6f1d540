/*
 * Holds the challenge-history screen state as a StateFlow that starts as Loading, and starts a
 * load as soon as the ViewModel is built. fetchChallengeHistory runs loadChallengeHistoryFlows in
 * viewModelScope, so the work is cancelled when the ViewModel is cleared.
 */
package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeApi
import app.challenges3.ChallengeState
import app.score.ScoreSource
import resources.ResourceProvider
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChallengeHistoryViewModel(
    internal val challengesApi: ChallengeApi,
    internal val scoreApi: ScoreSource,
    internal val resourceProvider: ResourceProvider,
    internal val logger: CmtLogger,
    val analyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {


    /**
     * Only this class and its module can write the state; screens observe readOnlyState, which
     * gives no write access.
     */
    internal val state = MutableStateFlow<ChallengeState>(ChallengeState.Loading)
    val readOnlyState: StateFlow<ChallengeState> = state.asStateFlow()

     /**
      * The first load starts at construction, so the UI does not need to request it.
      */
     init {
        fetchChallengeHistory()
    }

    /**
     * No job is kept, so each call starts a new coroutine, and a second call can run alongside an
     * unfinished one.
     */
    fun fetchChallengeHistory() {
        viewModelScope.launch {
            loadChallengeHistoryFlows()
        }
    }


}
