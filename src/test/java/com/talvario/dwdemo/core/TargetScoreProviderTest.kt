/*
 * Feeds TargetScoreProviderImpl a fake score source whose target flow emits one fixed result,
 * calls refresh, and reads the provider's target state. The state starts at 90 with the default
 * type. Each test therefore either waits for a change from that value or, on failure, checks that
 * it stays.
 */
package com.talvario.dwdemo.core

import app.dispatch2.DispatcherProvider2
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.log.CmtLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import response.Result2

/** The target score the home and on-ramp cards show comes from the score API's target. */
class TargetScoreProviderTest {

    /**
     * No-op logger, since the provider only needs somewhere to log.
     */
    private object Logger : CmtLogger {
        override fun i(tag: String, message: String) {}
        override fun i(tag: String, message: String, extra: String) {}
        override fun e(tag: String, message: String) {}
        override fun e(tag: String, message: String, throwable: Throwable) {}
        override fun upload() {}
    }

    /**
     * Fake source whose getTargetScore emits the given result once. The other flows are empty,
     * because only the target is read here.
     */
    private class Scores(val target: Result2<app.telematics.score.TargetScore, SdkServerResponse>) : ScoreSource {
        override suspend fun getTargetScore(): Flow<Result2<app.telematics.score.TargetScore, SdkServerResponse>> = flowOf(target)
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = emptyFlow()
        override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> = emptyFlow()
        override val value = CmtScore()
    }

    @Test
    fun refreshTakesTheServersTargetAndType() = runBlocking {
        val provider = TargetScoreProviderImpl(Scores(Result2.Success(app.telematics.score.TargetScore(82.6, "on_ramp"))), DispatcherProvider2(), Logger)
        provider.refresh()
        // The server's 82.6 is expected as 82, the fraction dropped rather than rounded, and
        // "on_ramp" as ON_RAMP. Waiting for a target other than 90 skips the initial default.
        assertEquals(TargetScore(82, TargetType.ON_RAMP), withTimeout(5_000) { provider.targetScoreState.first { it.target != 90 } })
    }

    @Test
    fun unknownTypeFallsBackToDefaultAndFailuresKeepTheLastTarget() = runBlocking {
        val known = TargetScoreProviderImpl(Scores(Result2.Success(app.telematics.score.TargetScore(75.0, "weekly"))), DispatcherProvider2(), Logger)
        known.refresh()
        // An unknown type such as "weekly" keeps the score but falls back to DEFAULT.
        assertEquals(TargetScore(75, TargetType.DEFAULT), withTimeout(5_000) { known.targetScoreState.first { it.target == 75 } })

        val failing = TargetScoreProviderImpl(Scores(Result2.Failure(SdkServerResponse(httpCode = 500))), DispatcherProvider2(), Logger)
        failing.refresh()
        // On failure no state change can be awaited, so the sleep gives refresh time to finish
        // before the value is read.
        Thread.sleep(300)
        // A 500 failure leaves the initial 90 with DEFAULT in place.
        assertEquals(TargetScore(90, TargetType.DEFAULT), failing.targetScoreState.value)
    }
}
