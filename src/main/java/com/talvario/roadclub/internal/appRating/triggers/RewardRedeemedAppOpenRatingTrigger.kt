/*
 * Decides whether the reward-redeemed app-open rule should prompt for an app rating by comparing
 * stored rating progress with configured thresholds. The checks run in order, and progress is
 * recorded on the IO dispatcher only when the trigger fires.
 */
package com.talvario.roadclub.internal.appRating.triggers

import dispatch.DispatcherProvider
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import ratingtrigger.RatingTrigger
import datastore.ContentDataStore
import kotlinx.coroutines.withContext

internal class RewardRedeemedAppOpenRatingTrigger(
    val progress: AppRatingProgress,
    val config: AppRatingConfig,
    val contentDataStore: ContentDataStore,
    val appRatingDuration: RatingDuration,
    private val dispatchers: DispatcherProvider,
) : RatingTrigger {
    override suspend fun progressTriggers(): Boolean {
        if (progress.rewardRedeemedAppOpenTriggerCount >= config.maxCountPerTrigger) return false
        if (progress.rewardsClaimed < config.rewardsClaimed) return false
        if (progress.showedCount != 0)  return false

        // This is exact equality, not at-least: with appOpens of 5 the trigger fires on the fifth
        // open only, so a sixth open returns false.
        val condition = (progress.opensCount == config.appOpens)
        if(condition) {
            // Count this trigger firing in the stored progress before returning
            withContext(dispatchers.ioDispatcher) { updateProgress() }
        }
        return condition
    }
}
