/*
 * Rereads the rating config from the provider instead of the passed map, then re-checks
 * thresholds.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.serialization.json.JsonElement

internal suspend fun AppRatingImpl.onConfigProperties(p: Map<String, JsonElement>) {
    configState.value = configProvider.getAppRatingConfig()
    checkThresholds()
}
