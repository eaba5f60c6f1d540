package com.talvario.roadclub.internal.appRating.triggers

import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datastore.ContentDataStore
import dispatch.DispatcherProvider
import ratingtrigger.RatingTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RewardNotRedeemedRatingTrigger(
    private val progress: AppRatingProgress,
    private val config: AppRatingConfig,
    private val contentDataStore: ContentDataStore,
    private val appRatingDuration: RatingDuration,
    private val dispatchers: DispatcherProvider,
) : RatingTrigger {

    override suspend fun progressTriggers(): Boolean {
        // Same cap as the other triggers. A maximum of 2 allows firing at counts 0 and 1 only.
        if (progress.rewardNotRedeemedTriggerCount >= config.maxCountPerTrigger) {
            return false
        }

        // Applies only to users with no claimed rewards, once the post-registration delay is due.
        if (progress.rewardsClaimed == 0 &&
            appRatingDuration.isDueAfterRegistration(config)
        ) {
            // The save is launched without waiting, so true returns before the new count is
            // stored.
            CoroutineScope(dispatchers.ioDispatcher).launch {
                contentDataStore.updateAppRating(
                    progress.copy(rewardNotRedeemedTriggerCount = progress.rewardNotRedeemedTriggerCount + 1)
                )
            }
            return true
        }

        return false
    }
}
