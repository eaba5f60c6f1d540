package com.talvario.roadclub.internal.appRating.triggers

/**
 * Adds one to the trigger count and suspends until the update call returns.
 */
internal suspend fun RewardRedeemedAppOpenRatingTrigger.updateProgress() {
    contentDataStore.updateAppRating(appRatingProgress = progress.copy(rewardRedeemedAppOpenTriggerCount = progress.rewardRedeemedAppOpenTriggerCount + 1))
}
