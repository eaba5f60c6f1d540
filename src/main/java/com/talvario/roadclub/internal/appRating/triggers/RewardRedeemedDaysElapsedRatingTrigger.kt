/*
 * Decides whether the reward-redeemed days-elapsed rule should prompt again for an app rating once
 * a cooldown has passed. It takes the same progress and config inputs as the app-open trigger.
 * When it fires, it writes an incremented trigger count back to the content data store.
 */
package com.talvario.roadclub.internal.appRating.triggers

import dispatch.DispatcherProvider
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import ratingtrigger.RatingTrigger
import datastore.ContentDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class RewardRedeemedDaysElapsedRatingTrigger(
    val progress: AppRatingProgress,
    val config: AppRatingConfig,
    val contentDataStore: ContentDataStore,
    val appRatingDuration: RatingDuration,
    private val dispatchers: DispatcherProvider,
) : RatingTrigger {
    override suspend fun progressTriggers(): Boolean {
        if (progress.rewardRedeemedAppDaysElapsedTriggerCount >= config.maxCountPerTrigger) return false
        if (progress.rewardsClaimed < config.rewardsClaimed) return false
        // Unlike the app-open trigger, this one needs the prompt to have been shown at least once.
        if (progress.showedCount <= 0) return false
        val condition = appRatingDuration.isCoolDownElapsed(progress, config) == true
        if (condition) {
            // Count this trigger firing in the stored progress before returning
            withContext(dispatchers.ioDispatcher) {
                // Copies the stored progress, so its other fields are kept as they are now.
                val temp = contentDataStore.appRatingFlow.first().copy(rewardRedeemedAppDaysElapsedTriggerCount = progress.rewardRedeemedAppDaysElapsedTriggerCount+ 1)
                contentDataStore.updateAppRating(temp)
            }
        }
        return condition
    }
}
