/*
 * Checks ChallengeHistoryViewModel's loading against a ChallengeApi whose answers depend on one
 * flag, and a ScoreSource that refuses everything except the historical score. With personal true,
 * getChallenges returns two challenges, one with an opt-in time and one without, and head-to-head
 * returns an empty list; the history must hold only the first. With personal false, both challenge
 * requests fail, and the state must be an Error titled with the service-unreachable string. settle
 * waits for the state to leave Loading before each check.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.challenges.ChallengeApi
import app.challenges2.Challenge
import app.challenges2.ChallengesRequest
import app.challenges2.ChallengesResponse
import app.challenges2.H2hChallengesResponse
import app.challenges3.ChallengeState
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.viewmodel.ChallengeHistoryViewModel
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import response.Result2
import java.util.concurrent.TimeUnit

/** The challenge history's loading: ended, opted-in challenges are listed; when both kinds fail to load, the error state. */
@RunWith(RobolectricTestRunner::class)
class ChallengeHistoryTest {

    /**
     * One failure flow is reused for every call that should not succeed; flowOf is cold, so each
     * collector receives the failure again.
     */
    private val refused = flowOf(Result2.Failure(SdkServerResponse()))

    /**
     * Both challenges share the same week and figures; only id, title and optIn vary, and a null
     * optIn is what should keep a challenge out of the history.
     */
    private fun challenge(id: Long, title: String, optIn: String?) = Challenge(
        id, 1, "2026-01-05T00:00:00Z", "2026-01-12T00:00:00Z", optIn, title, 100.0, 100.0, "up", "miles", "",
        "", "", "", "Goal met", "distance", 5.0, 120.0
    )

    /**
     * personal chooses between success for both the personal and head-to-head lists, or failure
     * for both; every other call always fails.
     */
    private inner class Challenges(private val personal: Boolean) : ChallengeApi {
        override suspend fun getChallenges(request: ChallengesRequest) = if (!personal) refused else flowOf(
            Result2.Success(ChallengesResponse(listOf(challenge(1, "Drive 100 miles", "2026-01-05T01:00:00Z"), challenge(2, "Skipped", null))))
        )
        override suspend fun getChallenge(id: Long) = refused
        override suspend fun optIntoChallenge(id: Long) = refused
        override suspend fun getH2hChallengeCohort() = refused
        override suspend fun optIntoH2hChallenge(amount: Double) = refused
        override suspend fun getH2hChallenges() = if (personal) flowOf(Result2.Success(H2hChallengesResponse(emptyList()))) else refused
    }

    private object Scores : ScoreSource {
        override suspend fun getTargetScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun getHistoricalScore() = flowOf(Result2.Success(ScoreResponse()))
        override suspend fun getScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override val value = CmtScore()
    }

    /**
     * Up to 200 rounds of 20 ms looper time and a 20 ms sleep; on timeout it returns without
     * failing, so a model still Loading fails later at the cast in the test.
     */
    private fun settle(model: ChallengeHistoryViewModel) {
        repeat(200) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (model.readOnlyState.value != ChallengeState.Loading) return
            Thread.sleep(20)
        }
    }

    @Test
    fun endedOptedInChallengesAreListedAndTwoFailuresShowTheError() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = ChallengeHistoryViewModel(Challenges(personal = true), Scores, ResourceProvider(activity), Logger, SegmentAnalyticsLoggerImpl(Events))
        settle(model)
        // The cast throws if the state is anything but ChallengeHistory.
        val history = (model.readOnlyState.value as ChallengeState.ChallengeHistory).data
        assertEquals(listOf("Drive 100 miles"), history.map { it.title })

        val failing = ChallengeHistoryViewModel(Challenges(personal = false), Scores, ResourceProvider(activity), Logger, SegmentAnalyticsLoggerImpl(Events))
        settle(failing)
        // The expected title is read from resources, so the check follows the string resource
        // rather than a copy of its text.
        assertEquals(activity.getString(R.string.challenges_service_unreachable_error), (failing.readOnlyState.value as ChallengeState.Error).title)
    }
}
