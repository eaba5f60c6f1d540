package com.talvario.roadclub.internal.appRating.triggers

import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datastore.ContentDataStore
import dispatch.DispatcherProvider
import ratingtrigger.RatingTrigger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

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
            // True returns once the new count is stored, so the show event recorded next keeps it.
            // The count is built from this trigger's snapshot, so checks firing on one snapshot
            // count once; the other fields are kept as stored.
            withContext(dispatchers.ioDispatcher) {
                contentDataStore.updateAppRating(
                    contentDataStore.appRatingFlow.first().copy(rewardNotRedeemedTriggerCount = progress.rewardNotRedeemedTriggerCount + 1)
                )
            }
            return true
        }

        return false
    }
}
