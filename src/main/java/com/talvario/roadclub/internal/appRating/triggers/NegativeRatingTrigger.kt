package com.talvario.roadclub.internal.appRating.triggers

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtfoundation.api.configuration.appRating.model.Rating
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.dwdemo.internal.appRating.ratingDuration.RatingDuration
import datastore.ContentDataStore
import dispatch.DispatcherProvider
import ratingtrigger.RatingTrigger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class NegativeRatingTrigger(
    private val progress: AppRatingProgress,
    private val config: AppRatingConfig,
    private val contentDataStore: ContentDataStore,
    private val appRatingDuration: RatingDuration,
    private val dispatchers: DispatcherProvider,
) : RatingTrigger {

    override suspend fun progressTriggers(): Boolean {
        // Once the count reaches maxCountPerTrigger this trigger stops firing. With a maximum of
        // 3, only counts 0, 1 and 2 can fire.
        if (progress.negativeRatingTriggerCount >= config.maxCountPerTrigger) {
            return false
        }

        // Fires only when the last rating was negative and the cool-down has elapsed.
        if (progress.lastRating == Rating.NEGATIVE &&
            appRatingDuration.isCoolDownElapsed(progress, config) == true
        ) {
            // True is returned once the write is stored, so the show event recorded next keeps it.
            // The count is built from this trigger's snapshot, so checks firing on one snapshot
            // count once; the other fields are kept as stored.
            withContext(dispatchers.ioDispatcher) {
                contentDataStore.updateAppRating(
                    contentDataStore.appRatingFlow.first().copy(negativeRatingTriggerCount = progress.negativeRatingTriggerCount + 1)
                )
            }

            return true
        }

        return false
    }
}
