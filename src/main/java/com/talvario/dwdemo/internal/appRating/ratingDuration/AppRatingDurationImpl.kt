/*
 * Answers the time-based rating gates by comparing whole seconds elapsed between a past moment and
 * the current local time against day thresholds. Inputs come from the config, the progress record,
 * the first profile emission, the latest trip and the package's last update time.
 */
package com.talvario.dwdemo.internal.appRating.ratingDuration

import app.drive.Drive
import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.api.utils.extensions.convertDate
import com.talvario.cmtutility.api.utils.extensions.daysToSeconds
import com.talvario.cmtutility.api.utils.extensions.millisEpoch
import android.content.Context
import profile.ProfileProvider
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first

internal class AppRatingDurationImpl(
    private val profileProvider: ProfileProvider,
    private val context: Context
) : RatingDuration {

    override fun isOlderThanTwoWeeks(createDate: LocalDateTime?): Boolean? {
        // 14 days in seconds is 1,209,600; a date 15 days old gives 1,296,000, so true. A null
        // date returns null.
        val thresholdDays = 14 * 24 * 60 * 60
        val currentDate = LocalDateTime.now()
        val secondsBetweenTripStart = Duration.between(createDate ?: return null, currentDate).seconds
        return secondsBetweenTripStart > thresholdDays

    }

    override suspend fun isDueAfterRegistration(config: AppRatingConfig): Boolean {
        val profile = profileProvider.profileRepository.profileFlow.first()
        val registrationDateTime = profile.registrationDateTime ?: ""
        val registrationLocalDateTime = registrationDateTime.convertDate()
        val currentLocalDateTime = LocalDateTime.now()
        // Strictly greater: elapsed time exactly equal to the configured days is not yet due.
        return Duration.between(registrationLocalDateTime, currentLocalDateTime).seconds > (config.daysAfterRegistration.daysToSeconds())
    }

    override fun isCoolDownElapsed(progress: AppRatingProgress, config: AppRatingConfig): Boolean? {
        // A progress never shown counts from LocalDateTime.MIN, so the cooldown is treated as
        // elapsed.
        return Duration.between(progress.lastShowed ?: LocalDateTime.MIN, LocalDateTime.now()).seconds > (config.coolDownPeriod.daysToSeconds())
    }

    override fun isWithinTwoWeeksOfStart(latestTrip: Drive): Boolean? {
        // Same 1,209,600-second span, strictly less: a trip started 10 days ago gives 864,000, so
        // true.
        return Duration.between(
            latestTrip.start.ts.epochMillis().millisEpoch(),
            LocalDateTime.now()
        ).seconds < 1209600L
    }

    override fun isUpgradeDurationElapsed(config: AppRatingConfig): Boolean? {
        val lastUpdate = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        val secondsSinceUpdate = Duration.between(
            lastUpdate.millisEpoch(),
            LocalDateTime.now()
        ).seconds
        // No configured upgrade delay counts as elapsed.
        val nDays = config.daysSinceUpgrade ?: return true
        return secondsSinceUpdate > nDays.daysToSeconds()
    }

}
