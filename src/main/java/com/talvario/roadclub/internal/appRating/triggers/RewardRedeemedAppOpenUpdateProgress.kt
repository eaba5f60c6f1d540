/*
 * Stores the progress snapshot's reward-redeemed app-open count plus one, keeping the other stored
 * app-rating fields unchanged.
 */
package com.talvario.roadclub.internal.appRating.triggers

import kotlinx.coroutines.flow.first

internal suspend fun RewardRedeemedAppOpenRatingTrigger.updateProgress() {
    contentDataStore.updateAppRating(appRatingProgress = contentDataStore.appRatingFlow.first().copy(rewardRedeemedAppOpenTriggerCount = progress.rewardRedeemedAppOpenTriggerCount + 1))
}
