/*
 * Drives a recap details view model against fixed score, reward and insight sources and checks the
 * recap it builds for one week. The test builds an activity and a data store for the config
 * provider. It then constructs the view model with the week's date in its saved state, calls
 * fetchRecap and idles the main looper until the recap state is set. It asserts the point
 * breakdown, tip, caption, trip count and reward, and finally that the view-trips action records
 * one route built from the same date.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import api.rewards.model.ClaimRewardResult
import api.rewards.model.RewardClaim
import api.rewards.model.RewardTransaction
import api.rewards.model.RewardTransactionHistory
import api.rewards.model.RewardsBalance
import api.rewards.model.RewardsSpec
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.insights.WeeklyInsightsProvider
import app.rewards.RewardsApi
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.HistoricalScoreItem
import app.telematics.score.ScoreResponse
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.recapDetails.viewmodel.RecapDetailsViewModel
import insights.Insight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import response.Result2
import summary.RecapSummary
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * A week's recap: the rounded point losses add up to 100 with the score, the largest loss picks the
 * week's tip, and the week's scheduled reward shows with its caption; "view trips" opens that week's trips.
 */
@RunWith(RobolectricTestRunner::class)
class RecapDetailsTest {

    /**
     * Only the historical score returns a success; the target and current score flows emit
     * failures.
     */
    private object Scores : ScoreSource {
        // Score 85; brake, speeding and phone-motion points 4 each: losses 7.5, 3.75 and 3.75.
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = flowOf(Result2.Success(ScoreResponse(listOf(
            HistoricalScoreItem(date = "2026-01-05T12:00:00Z", overall = 85.0, km = 80.0, trips = 3, brakePoints = 4.0, speedingPoints = 4.0, phoneMotionPoints = 4.0)
        ))))
        override suspend fun getTargetScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun getScore() = flowOf(Result2.Failure(SdkServerResponse()))
        override val value = CmtScore()
    }

    /**
     * One transaction of 5 is dated 2026-01-12, a week after the recap's 2026-01-05 start, and the
     * later assertion of a 5 reward credits it to that week. Claims, balance and spec all fail.
     */
    private object Rewards : RewardsApi {
        override suspend fun claimReward(claim: RewardClaim): Result2<ClaimRewardResult, SdkServerResponse> = Result2.Failure(SdkServerResponse())
        override suspend fun getRewardTransactions(): Flow<Result2<RewardTransactionHistory, SdkServerResponse>> = flowOf(Result2.Success(
            RewardTransactionHistory(listOf(RewardTransaction("2026-01-12T12:00:00Z", 5, "USD", "scheduled_rewards")))
        ))
        override suspend fun getRewardsBalance() {}
        override fun getRewardsBalanceFlow(): Flow<Result2<RewardsBalance, SdkServerResponse>> = flowOf(Result2.Failure(SdkServerResponse()))
        override suspend fun getRewardsSpec(): Flow<Result2<RewardsSpec, SdkServerResponse>> = flowOf(Result2.Failure(SdkServerResponse()))
    }

    /**
     * Answers any date it is asked for with one Insight whose first text is the brake tip, so the
     * assertion on the description shows which loss was chosen.
     */
    private object Insights : WeeklyInsightsProvider {
        override suspend fun getWeeklyInsights(date: LocalDate) =
            flowOf(Result2.Success(mapOf(date to Insight("Brake earlier", "Keep to the limit", "Leave the phone"))))
    }

    @Test
    fun theWeeksLossesBalanceToAHundredAndTheLargestPicksTheTip() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
        // Stores an empty mobile UI config before the config provider is built over this store, so
        // the view model reads a config with no keys.
        runBlocking { store.updateMobileUi(MobileUIConfig(emptyMap())) }
        val routes = mutableListOf<String>()
        val navigator = object : Navigator {
            override fun navigateTo(request: RouteRequest) { routes += request.route.path }
            override fun navigateBack() {}
            override fun navigateHome() {}
            override fun navigateWelcome() {}
        }
        // The saved state's "date" entry names the week, and the same string appears in the
        // expected trips route.
        val model = RecapDetailsViewModel(
            SavedStateHandle(mapOf("date" to "2026-01-05")), ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()),
            Scores, Rewards, Insights, ResourceProvider(activity), navigator, Logger, SegmentAnalyticsLoggerImpl(Events)
        )
        model.fetchRecap()
        // Polls up to 200 rounds of 20 ms looper idling plus a 20 ms sleep; once the recap is set,
        // each remaining round returns at once.
        repeat(200) {
            if (model.recap.value != null) return@repeat
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Fails with a null pointer error if the recap never arrived within the rounds.
        val recap = model.recap.value!!
        // With 85 points kept, 15 are lost. Plain rounding of 7.5, 3.75 and 3.75 gives 8, 4 and 4,
        // which is 16, so the expected 7, 4, 4 needs a rounding whose total meets 85 to make 100.
        assertEquals(RecapSummary.ScoreBreakdown(7, 4, 4), recap.pointLosses)
        assertEquals("Brake earlier", recap.description)
        assertEquals(activity.getString(R.string.recap_score_caption_general), recap.title)
        // The three trips come from the score item and the five from the scheduled transaction.
        assertEquals(3 to 5, recap.item.tripCount to recap.item.rewardAmount)
        model.onViewTripsButtonClicked()
        // Exactly one navigation is recorded, to the past-trips path of the saved-state date.
        assertEquals(listOf("trips/past/2026-01-05"), routes)
    }
}
