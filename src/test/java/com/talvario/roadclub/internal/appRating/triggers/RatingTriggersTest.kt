/*
 * Checks the four rating triggers one at a time, without Android. Each trigger is built from a
 * progress snapshot, the shared config and a duration stub whose period checks all return one
 * flag, and progressTriggers says whether it fires. A firing is then looked for in an in-memory
 * store whose only live field is the rating progress. Some tests first move the stored progress
 * past the snapshot. This checks that a firing keeps what was stored since, rather than writing
 * the old snapshot back.
 */
package com.talvario.roadclub.internal.appRating.triggers

import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.appRating.model.Rating
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datastore.ContentDataStore
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ratingtrigger.RatingTrigger
import profile.model.CmtProfile

/**
 * The RoadClub prompt's four rules: each fires on its own condition, at most maxCountPerTrigger
 * times, and stores its firing in the rating progress.
 */
class RatingTriggersTest {

    /** Holds the rating progress only. */
    private class Store : ContentDataStore {
        /**
         * updateAppRating swaps in the whole value, so a write built from an old snapshot would
         * erase changes made after it. The firing tests detect exactly that.
         */
        val rating = MutableStateFlow(AppRatingProgress())
        override val mobileUIConfigFlow: Flow<MobileUIConfig> = emptyFlow()
        override val permissionRequestsFlow: Flow<PermissionRequests> = emptyFlow()
        override val profileFlow: Flow<CmtProfile> = emptyFlow()
        override val appRatingFlow: Flow<AppRatingProgress> = rating
        override fun mobileUIConfigExists() = false
        override suspend fun updateMobileUi(mobileUiConfig: MobileUIConfig) {}
        override suspend fun updateMarketingMaterials(marketingMaterial: MarketingMaterials) {}
        override suspend fun updatePermissionRequests(permissionRequests: PermissionRequests) {}
        override suspend fun updateProfile(profile: CmtProfile) {}
        override suspend fun updateAppRating(appRatingProgress: AppRatingProgress) { rating.value = appRatingProgress }
        override suspend fun delete() {}
    }

    /** Every period has elapsed or not, as told. */
    private class Durations(val elapsed: Boolean) : RatingDuration {
        override fun isOlderThanTwoWeeks(createDate: LocalDateTime?) = elapsed
        override suspend fun isDueAfterRegistration(config: AppRatingConfig) = elapsed
        override fun isCoolDownElapsed(progress: AppRatingProgress, config: AppRatingConfig) = elapsed
        override fun isWithinTwoWeeksOfStart(latestTrip: Drive) = elapsed
        override fun isUpgradeDurationElapsed(config: AppRatingConfig) = elapsed
    }

    /**
     * Values the tests depend on: a snapshot with opensCount 3 is expected to fire the
     * reward-claimed open rule. With maxCountPerTrigger 2, a rule with one firing may fire again,
     * but a rule at two may not.
     */
    private val config = AppRatingConfig(enabled = true, appOpens = 3, rewardsClaimed = 1, maxCountPerTrigger = 2)
    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty store.
     */
    private val store = Store()

    /**
     * Suspends until the stored progress matches check. After 5 s withTimeout throws, failing the
     * test instead of hanging.
     */
    private fun stored(check: (AppRatingProgress) -> Boolean) = runBlocking { withTimeout(5_000) { store.rating.first(check) } }

    @Test
    fun negativeRatingFiresAfterTheCoolDownAndCountsItself() = runBlocking {
        // One firing is already counted, below the cap of 2, so with the cool-down elapsed the
        // rule is expected to fire and store a count of 2.
        val progress = AppRatingProgress(lastRating = Rating.NEGATIVE, negativeRatingTriggerCount = 1)
        assertTrue(NegativeRatingTrigger(progress, config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertEquals(2, stored { it.negativeRatingTriggerCount == 2 }.negativeRatingTriggerCount)

        assertFalse(NegativeRatingTrigger(progress, config, store, Durations(false), DispatcherProvider2()).progressTriggers())
        assertFalse(NegativeRatingTrigger(progress.copy(lastRating = Rating.POSITIVE), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        // Capped at maxCountPerTrigger firings.
        assertFalse(NegativeRatingTrigger(progress.copy(negativeRatingTriggerCount = 2), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
    }

    /** Fires [rule] built on [snapshot] after an open was stored, then stores a showing as the prompt does. */
    private fun fireAfterAnOpenThenShow(snapshot: AppRatingProgress, rule: (AppRatingProgress) -> RatingTrigger) = runBlocking {
        // Built before the open is stored, so the trigger's snapshot is one open behind the store.
        val trigger = rule(snapshot)
        // Replaces the whole stored value, clearing whatever an earlier call in the same test
        // left.
        store.rating.value = snapshot.copy(opensCount = snapshot.opensCount + 1)
        assertTrue(trigger.progressTriggers())
        // Adds the showing that follows a firing.
        store.rating.value = store.rating.value.let { it.copy(showedCount = it.showedCount + 1) }
        store.rating.value
    }

    @Test
    fun negativeRatingFiringKeepsTheStoredOpenAndTheShowingAfterIt() {
        val saved = fireAfterAnOpenThenShow(AppRatingProgress(lastRating = Rating.NEGATIVE)) {
            NegativeRatingTrigger(it, config, store, Durations(true), DispatcherProvider2())
        }
        // Worked example: the snapshot has 0 opens and the store is moved to 1 open. The firing
        // counts 1 and the showing makes 1, giving 1, 1, 1.
        assertEquals(listOf(1, 1, 1), listOf(saved.opensCount, saved.showedCount, saved.negativeRatingTriggerCount))
    }

    @Test
    fun noRewardClaimedFiringKeepsTheStoredOpenAndTheShowingAfterIt() {
        val saved = fireAfterAnOpenThenShow(AppRatingProgress()) {
            RewardNotRedeemedRatingTrigger(it, config, store, Durations(true), DispatcherProvider2())
        }
        assertEquals(listOf(1, 1, 1), listOf(saved.opensCount, saved.showedCount, saved.rewardNotRedeemedTriggerCount))
    }

    @Test
    fun rewardClaimedFiringsKeepTheStoredOpenAndTheShowingAfterThem() {
        val onOpen = fireAfterAnOpenThenShow(AppRatingProgress(rewardsClaimed = 1, opensCount = 3)) {
            RewardRedeemedAppOpenRatingTrigger(it, config, store, Durations(true), DispatcherProvider2())
        }
        // Snapshot at 3 opens, store at 4, one showing and one firing: 4, 1, 1.
        assertEquals(listOf(4, 1, 1), listOf(onOpen.opensCount, onOpen.showedCount, onOpen.rewardRedeemedAppOpenTriggerCount))
        // This rule needs an earlier showing, so the snapshot already has one. After the open and
        // a second showing, the store holds 1 open, 2 showings and 1 firing.
        val afterDays = fireAfterAnOpenThenShow(AppRatingProgress(rewardsClaimed = 1, showedCount = 1)) {
            RewardRedeemedDaysElapsedRatingTrigger(it, config, store, Durations(true), DispatcherProvider2())
        }
        assertEquals(listOf(1, 2, 1), listOf(afterDays.opensCount, afterDays.showedCount, afterDays.rewardRedeemedAppDaysElapsedTriggerCount))
    }

    @Test
    fun noRewardClaimedFiresOnceRegistrationIsDue() = runBlocking {
        // No reward claimed and registration due, so the rule fires and stores its first firing.
        assertTrue(RewardNotRedeemedRatingTrigger(AppRatingProgress(), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertEquals(1, stored { it.rewardNotRedeemedTriggerCount == 1 }.rewardNotRedeemedTriggerCount)
        assertFalse(RewardNotRedeemedRatingTrigger(AppRatingProgress(rewardsClaimed = 1), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertFalse(RewardNotRedeemedRatingTrigger(AppRatingProgress(), config, store, Durations(false), DispatcherProvider2()).progressTriggers())
    }

    @Test
    fun rewardClaimedFiresOnTheConfiguredOpenBeforeAnyShowing() = runBlocking {
        val progress = AppRatingProgress(rewardsClaimed = 1, opensCount = 3)
        // opensCount equals config.appOpens, with a reward claimed and no showing yet, which is
        // the case expected to fire.
        assertTrue(RewardRedeemedAppOpenRatingTrigger(progress, config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertEquals(1, stored { it.rewardRedeemedAppOpenTriggerCount == 1 }.rewardRedeemedAppOpenTriggerCount)
        // Only that open: the next does not fire, nor does one after the prompt was shown.
        assertFalse(RewardRedeemedAppOpenRatingTrigger(progress.copy(opensCount = 4), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertFalse(RewardRedeemedAppOpenRatingTrigger(progress.copy(showedCount = 1), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertFalse(RewardRedeemedAppOpenRatingTrigger(progress.copy(rewardsClaimed = 0), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
    }

    @Test
    fun rewardClaimedFiresAgainAfterAShowingAndTheCoolDown() = runBlocking {
        // Two rewards claimed and one earlier showing, so with the cool-down elapsed this is
        // expected to fire.
        val progress = AppRatingProgress(rewardsClaimed = 2, showedCount = 1)
        assertTrue(RewardRedeemedDaysElapsedRatingTrigger(progress, config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        assertEquals(1, stored { it.rewardRedeemedAppDaysElapsedTriggerCount == 1 }.rewardRedeemedAppDaysElapsedTriggerCount)
        assertFalse(RewardRedeemedDaysElapsedRatingTrigger(progress, config, store, Durations(false), DispatcherProvider2()).progressTriggers())
        assertFalse(RewardRedeemedDaysElapsedRatingTrigger(progress.copy(showedCount = 0), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
        // Already fired maxCountPerTrigger times, so the cap is expected to block it.
        assertFalse(RewardRedeemedDaysElapsedRatingTrigger(progress.copy(rewardRedeemedAppDaysElapsedTriggerCount = 2), config, store, Durations(true), DispatcherProvider2()).progressTriggers())
    }
}
