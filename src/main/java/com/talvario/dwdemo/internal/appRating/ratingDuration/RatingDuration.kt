/*
 * Time checks that gate the rating popup, each answering whether a span has passed. AppRatingImpl
 * accepts the nullable results it uses only when they equal true, so null means the condition is
 * not met.
 */
package com.talvario.dwdemo.internal.appRating.ratingDuration

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import app.drive.Drive
import java.time.LocalDateTime

interface RatingDuration {
    fun isOlderThanTwoWeeks(createDate: LocalDateTime?): Boolean?
    suspend fun isDueAfterRegistration(config: AppRatingConfig): Boolean
    fun isCoolDownElapsed(progress: AppRatingProgress, config: AppRatingConfig): Boolean?
    fun isWithinTwoWeeksOfStart(latestTrip: Drive): Boolean?
    fun isUpgradeDurationElapsed(config: AppRatingConfig): Boolean?
}
