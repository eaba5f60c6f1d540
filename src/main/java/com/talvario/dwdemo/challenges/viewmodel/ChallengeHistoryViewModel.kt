package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeApi
import app.challenges3.ChallengeState
import app.score.ScoreSource
import resources.ResourceProvider
import com.talvario.cmtfoundation.api.common.result.CommonResult
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChallengeHistoryViewModel(
    private val cmtChallengesApi: ChallengeApi,
    private val cmtScoreApi: ScoreSource,
    private val resourceProvider: ResourceProvider,
    private val cmtLogger: CmtLogger,
    private val analyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {


    /**
     * Starts as Loading and is exposed read-only through state.
     */
    private val internalChallengeState = MutableStateFlow<ChallengeState>(ChallengeState.Loading)
    val state: StateFlow<ChallengeState> = internalChallengeState.asStateFlow()

     init {
        // Fetches once on creation. Later calls each start a new request in viewModelScope, which
        // is cancelled when the ViewModel is cleared.
        fetchChallengeHistory()
    }

    fun fetchChallengeHistory() {
        viewModelScope.launch {
            // Hidden challenges are excluded. Only a success is logged, to both analytics and the
            // log. Any other result is ignored.
            when (cmtChallengesApi.getChallengeHistory(showHidden = false)) {
                is CommonResult.Success -> {
                    analyticsLogger.logCmtEvent("ChallengesViewModel", "Success fetch")
                    cmtLogger.logInfo("ChallengesViewModel", "Success fetch")
                }
                else -> Unit
            }
        }
    }


}
