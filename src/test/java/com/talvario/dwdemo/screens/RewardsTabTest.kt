/*
 * Renders the rewards detail route with detail, card and modal view models over the test's own
 * sources. It walks the redemption flow through the semantics nodes of every open window and
 * checks the claim sent. A data store is seeded with a mobile UI config of allowed amounts and a
 * gift card category before the config provider reads it. The test waits for the selection prompt,
 * clicks the brand image, confirms both amounts show, picks $10, continues and redeems. It then
 * waits until the rewards object has recorded a claim.
 */
package com.talvario.dwdemo.screens

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import api.rewards.model.ClaimRewardResult
import api.rewards.model.ImageUrls
import api.rewards.model.RewardBrand
import api.rewards.model.RewardBrandItem
import api.rewards.model.RewardClaim
import api.rewards.model.RewardTransactionHistory
import api.rewards.model.RewardsBalance
import api.rewards.model.RewardsSpec
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.errors.ErrorChannel
import app.rewards.RewardsApi
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import com.google.android.play.core.review.testing.FakeReviewManager
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScore
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import com.talvario.dwdemo.rewardsDetail.ui.brands.RewardsDetailRoute
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2
import tallalin.StateWatcher
import java.util.concurrent.TimeUnit

/** Rewards tab: a brand the balance covers opens with its allowed amounts; picking one and redeeming claims it. */
@RunWith(RobolectricTestRunner::class)
class RewardsTabTest {

    /**
     * Offers one brand with two fixed-value gift cards, 25 and 10, against a balance of 30 that
     * covers both. Every claim is kept in claims and answered with a success.
     */
    private class Rewards : RewardsApi {
        val claims = mutableListOf<RewardClaim>()
        private val brand = RewardBrand(
            brandName = "Coffee", imageUrls = ImageUrls(i80w326ppi = "file:///android_asset/coffee.png"),
            items = listOf(
                RewardBrandItem(rewardType = "gift card", valueType = "FIXED_VALUE", faceValue = 25.0, utid = "U25"),
                RewardBrandItem(rewardType = "gift card", valueType = "FIXED_VALUE", faceValue = 10.0, utid = "U10"),
            )
        )
        /**
         * Appends before answering, so the wait loop in the test sees the claim as soon as the
         * call runs.
         */
        override suspend fun claimReward(claim: RewardClaim): Result2<ClaimRewardResult, SdkServerResponse> {
            claims += claim
            return Result2.Success(ClaimRewardResult(20.0))
        }
        override suspend fun getRewardTransactions(): Flow<Result2<RewardTransactionHistory, SdkServerResponse>> = emptyFlow()
        override suspend fun getRewardsBalance() {}
        /**
         * The balance flow emits 30 once.
         */
        override fun getRewardsBalanceFlow(): Flow<Result2<RewardsBalance, SdkServerResponse>> = flowOf(Result2.Success(RewardsBalance(30.0)))
        override suspend fun getRewardsSpec(): Flow<Result2<RewardsSpec, SdkServerResponse>> = flowOf(Result2.Success(RewardsSpec(listOf(brand))))
    }

    private object Scores : ScoreSource {
        override suspend fun getTargetScore(): Flow<Result2<app.telematics.score.TargetScore, SdkServerResponse>> = emptyFlow()
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = emptyFlow()
        /**
         * Only the current score emits, at overall 80, against the 90 target below.
         */
        override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> = flowOf(Result2.Success(CmtScore(overall = 80.0)))
        override val value = CmtScore()
    }

    /**
     * Holds a fixed default target of 90; refresh does nothing.
     */
    private object Target : TargetScoreProvider {
        override val targetScoreState: StateFlow<TargetScore> = MutableStateFlow(TargetScore(90, TargetType.DEFAULT))
        override fun refresh() {}
    }

    /**
     * Every trigger check answers false, and the progress flow is empty.
     */
    private object Progress : ProgressProvider {
        override fun recordAppOpen() {}
        override fun stopTracking() {}
        override fun getProgressFlow(): Flow<AppRatingProgress> = emptyFlow()
        override suspend fun checkUITriggers() = false
        override suspend fun progressTriggers() = false
    }

    /**
     * A shared flow that nothing emits to, so the rating view model receives no state.
     */
    private object Rating : StateWatcher {
        override fun observeState() = MutableSharedFlow<Boolean>()
        override fun reset() {}
    }

    /**
     * Discards every navigation request; this test checks the claim, not routes.
     */
    private object Screens : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Climbs from the node through its parents to the first one with an OnClick action and runs
     * it. Fails with a null pointer error when none has one.
     */
    private fun click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The nodes of every window: the bottom sheets are windows of their own. */
    @Suppress("UNCHECKED_CAST")
    private fun shown(): List<SemanticsNode> {
        // Reads the platform's window manager singleton and its private mViews list by reflection,
        // then gathers the nodes under each view. Sheets in separate windows are searched along
        // with the activity.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<View>
        return views.flatMap { nodes(it) }
    }

    /**
     * Polls up to 200 rounds and returns the first node whose text equals label. Otherwise it
     * throws an AssertionError listing every text shown, which names the step that failed.
     */
    private fun waitFor(label: String): SemanticsNode {
        repeat(200) {
            shown().firstOrNull { text(it) == label }?.let { return it }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(25)
        }
        throw AssertionError("$label not in " + shown().mapNotNull { text(it) })
    }

    @Test
    fun aBrandOpensWithItsAmountsAndRedeemingOneClaimsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val store = ContentDataStoreImpl(activity.applicationContext, DispatcherProvider2(), Logger)
        runBlocking {
            // The reward config allows 10 and 25 and maps the gift card category string to the
            // reward type the brand items use; the home config lists the reward card.
            store.updateMobileUi(MobileUIConfig(mapOf(
                "mobileui:app:reward" to JsonPrimitive("{\"reward_amounts\":[10,25],\"categories\":[{\"localized_string\":\"reward_category_segment_gift_card\",\"reward_type\":\"gift card\"}]}"),
                "mobileui:app:home" to JsonPrimitive("{\"cards\":[\"reward\"]}"),
            )))
        }
        val config = ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl())
        val logger = SegmentAnalyticsLoggerImpl(Events)
        val rewards = Rewards()
        val resources = ResourceProvider(activity)
        // Each view model gets its own ErrorChannel.
        val detail = RewardsDetailViewModel(config, rewards, logger, DispatcherProvider2(), ErrorChannel())
        val card = RewardsCardViewModel(rewards, Scores, config, logger, Target, DispatcherProvider2(), ErrorChannel(), resources)
        val modal = RewardsModalViewModel(config, resources, rewards, ProfileProvider(store), Screens, logger, Progress, FakeReviewManager(activity))
        val viewModels = ViewModelStore()
        // Puts the app rating view model into the store the composition is given, built with the
        // silent rating watcher and the discarding navigator.
        ViewModelProvider.create(viewModels, viewModelFactory {
            initializer { RoadClubAppRatingViewModel(Rating, logger, FakeReviewManager(activity), Screens, resources) }
        })[RoadClubAppRatingViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = viewModels }
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { RewardsDetailRoute(detail, card, modal) }
        }

        // The prompt is the first sign that the route has rendered.
        waitFor(activity.getString(R.string.select_rewards_text))
        // The brand's image is the one clickable without text.
        var brand: SemanticsNode? = null
        // Polls up to 200 rounds for a clickable node with no text in it or its children. It still
        // idles in the round that finds one, and does nothing after that.
        repeat(200) {
            if (brand == null) {
                brand = shown().firstOrNull { node ->
                    node.config.getOrNull(SemanticsActions.OnClick) != null && text(node) == null && node.children.none { text(it) != null }
                }
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(25)
            }
        }
        click(brand!!)
        // Waiting for 25 confirms the brand's amounts opened; only 10 is then picked.
        waitFor("$25")
        click(waitFor("$10"))
        click(waitFor(activity.getString(R.string.rewards_details_continue)))
        click(waitFor(activity.getString(R.string.reward_popup_redeem_btn_name)))
        // Polls up to 200 rounds until the rewards object has recorded a claim.
        repeat(200) { if (rewards.claims.isEmpty()) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) } }

        // Expects exactly one claim: utid U10 and amount 10, then 30, which matches the balance,
        // and a null last field.
        assertEquals(listOf(RewardClaim("U10", 10, 30, null)), rewards.claims)
    }
}
