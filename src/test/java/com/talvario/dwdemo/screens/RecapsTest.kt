/*
 * Drives the weekly recaps view model over a profile whose registration falls inside the week two
 * before the recap week, and checks the list it builds. Dates are relative to the recap date
 * computed when the test instance is made, so the sources' dates follow the current date. The test
 * stores the profile, refreshes and waits for the reward to arrive. It checks dates, trips,
 * scores, rewards and unseen flags, then opens the middle week and checks the flags again and the
 * one recorded route.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import api.rewards.model.ClaimRewardResult
import api.rewards.model.RewardClaim
import api.rewards.model.RewardTransaction
import api.rewards.model.RewardTransactionHistory
import api.rewards.model.RewardsBalance
import api.rewards.model.RewardsSpec
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import app.rewards.RewardsApi
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.HistoricalScoreItem
import app.telematics.score.ScoreResponse
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.storage.preferences.CmtPreferencesImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.dwdemo.recaps.viewmodel.RecapsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import profile.model.CmtProfile
import response.Result2
import java.util.concurrent.TimeUnit

/**
 * The weekly recaps: one item a finished week since registration, newest first, with the week's
 * score, trips and scheduled reward; opening a week marks it and the weeks before it seen.
 */
@RunWith(RobolectricTestRunner::class)
class RecapsTest {

    /**
     * Computed once per test instance; the inner source classes read it, so their dates stay in
     * step with the view model's own calculator.
     */
    private val recapWeek = ScoringWeekCalculatorImpl().recapDate

    /**
     * Holds one historical item, on the recap week's start, with 88 overall and 4 trips; the
     * earlier weeks have no item.
     */
    private inner class Scores : ScoreSource {
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = flowOf(Result2.Success(ScoreResponse(listOf(
            HistoricalScoreItem(date = "${recapWeek}T12:00:00Z", overall = 88.0, km = 50.0, trips = 4, brakePoints = 2.0)
        ))))
        override suspend fun getTargetScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun getScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override val value = CmtScore()
    }

    /**
     * Holds a scheduled reward of 5 dated one week after the recap week; the expected list credits
     * it to the recap week itself.
     */
    private inner class Rewards : RewardsApi {
        override suspend fun claimReward(claim: RewardClaim): Result2<ClaimRewardResult, SdkServerResponse> = Result2.Failure(SdkServerResponse())
        override suspend fun getRewardTransactions(): Flow<Result2<RewardTransactionHistory, SdkServerResponse>> = flowOf(Result2.Success(
            RewardTransactionHistory(listOf(RewardTransaction("${recapWeek.plusWeeks(1)}T12:00:00Z", 5, "USD", "scheduled_rewards")))
        ))
        override suspend fun getRewardsBalance() {}
        override fun getRewardsBalanceFlow(): Flow<Result2<RewardsBalance, SdkServerResponse>> = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun getRewardsSpec(): Flow<Result2<RewardsSpec, SdkServerResponse>> = flowOf(Result2.Failure(SdkServerResponse()))
    }

    /**
     * Idles the looper and sleeps 20 ms a round for up to 200 rounds, returning from settle as
     * soon as the condition holds. It does not fail on time out, leaving that to the assertions.
     */
    private fun settle(until: () -> Boolean) {
        repeat(200) {
            if (until()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun eachWeekSinceRegistrationIsListedAndOpeningOneMarksItSeen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val profiles = ProfileProvider(ContentDataStoreImpl(activity, DispatcherProvider2(), Logger))
        // Registration is the recap week minus two weeks plus three days, so it falls mid-week;
        // the three expected items show that the week holding it is listed.
        runBlocking { profiles.storeProfile(CmtProfile(registrationDate = recapWeek.minusWeeks(2).plusDays(3).toString())) }
        val routes = mutableListOf<String>()
        val model = RecapsViewModel(Scores(), Rewards(), object : Navigator {
            override fun navigateTo(request: RouteRequest) { routes += request.route.path }
            override fun navigateBack() {}
            override fun navigateHome() {}
            override fun navigateWelcome() {}
        }, Logger, SegmentAnalyticsLoggerImpl(Events), profiles, CmtPreferencesImpl(activity), ScoringWeekCalculatorImpl())
        model.refreshRecaps()
        // Waits for a nonzero reward, not just a non-null list, so the reward field is filled when
        // it is read.
        settle { model.recaps.value?.any { it.rewardAmount > 0 } == true }

        val recaps = model.recaps.value!!
        assertEquals(listOf(recapWeek, recapWeek.minusWeeks(1), recapWeek.minusWeeks(2)), recaps.map { it.startDate })
        assertEquals(listOf(4, 0, 0), recaps.map { it.tripCount })
        // Weeks without a score item give a null score rather than zero, while their trips and
        // rewards come out as 0.
        assertEquals(listOf(88.0, null, null), recaps.map { it.overallScore })
        assertEquals(listOf(5, 0, 0), recaps.map { it.rewardAmount })
        assertEquals(listOf(true, true, true), recaps.map { it.isUnseen })

        // Opening the middle week flips it and the week before it to seen; the newer recap week
        // stays unseen.
        model.onRecapClicked(recapWeek.minusWeeks(1), canNavigateToRecapDetails = true)
        settle { routes.isNotEmpty() }
        assertEquals(listOf(true, false, false), model.recaps.value!!.map { it.isUnseen })
        assertEquals(1, routes.size)
    }
}
