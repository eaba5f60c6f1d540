/*
 * Keeps a target score in a StateFlow that starts at 90 with type DEFAULT, and replaces it with
 * values from the score source. refresh cancels any earlier fetch, then collects getTargetScore on
 * the IO dispatcher. A failure is only logged, so the last value stays in place, and each success
 * becomes a new TargetScore.
 */
package com.talvario.dwdemo.core

import app.dispatch2.DispatcherProvider2
import app.score.ScoreSource
import response.Result2 as CommonResult
import com.talvario.cmtfoundation.api.log.CmtLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TargetScoreProviderImpl(
    private val cmtScoreApi: ScoreSource,
    private val dispatchers: DispatcherProvider2,
    private val cmtLogger: CmtLogger,
) : TargetScoreProvider {

    private var refreshJob: Job? = null

    override val targetScoreState = MutableStateFlow(
        TargetScore(
            target = 90,
            type = TargetType.DEFAULT,
        )
    )

    override fun refresh() {
        // Cancelling the previous job stops an older, slower fetch from overwriting a newer
        // result.
        refreshJob?.cancel()
        // This scope is not tied to any lifecycle, so refreshJob is the only handle that can stop
        // it.
        refreshJob = CoroutineScope(dispatchers.ioDispatcher).launch {
            cmtScoreApi.getTargetScore().collect {
                when (it) {
                    is CommonResult.Failure -> {
                        cmtLogger.i("TargetScoreProviderImpl", "Error while fetching target score ${it.rawResponse}")
                    }
                    else -> {
                        // Any result other than Failure is treated as Success.
                        val data = (it as CommonResult.Success<app.telematics.score.TargetScore>).data
                        // The match ignores case, so "on_ramp" gives ON_RAMP, while null or
                        // unknown names fall back to DEFAULT.
                        val newTargetType = TargetType.fromName(data.targetType) ?: TargetType.DEFAULT

                        targetScoreState.value = TargetScore(
                            target = data.targetScore.toInt(),
                            type = newTargetType,
                        )
                    }
                }
            }
        }
    }
}
