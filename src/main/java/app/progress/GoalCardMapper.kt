/*
 * Turns goal challenges and head-to-head challenges into the screen-state objects their cards
 * display, deriving icons, colors, localized labels and progress-indicator settings from raw
 * challenge fields. The goal path reads status flags and time boundaries from GoalTimes and passes
 * them through small helpers for icon, bar color, progress text and timer text. The head-to-head
 * path chooses a message and a road-indicator configuration per phase, then reuses the same timer
 * helper. The object keeps no state: every string is resolved through the passed ResourceProvider,
 * and remaining time is measured against currentLocalSeconds at the moment of the call.
 */
package app.progress

import androidx.compose.ui.graphics.Color
import app.challenges2.Challenge
import app.challenges2.H2hChallenge
import app.challenges3.ChallengeScreenState
import app.challenges3.H2hChallengeScreenState
import resources.ResourceProvider
import app.util2.currentLocalSeconds
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmttrips.api.util.correctMiles
import com.talvario.cmtutility.api.utils.extensions.convertDate
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.model.H2hChallengePhase
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicatorConfig
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.ceil

/** Maps challenge models into the UI state models. */
internal object GoalCardMapper {

    /**
     * Unknown or empty categories fall back to the attention icon; the time variants of
     * distraction and speeding share the icon of their base category.
     */
    fun categoryIconRes(category: String): Int = when (category) {
        "distraction", "distraction_time" -> R.drawable.ic_distraction
        "braking" -> R.drawable.ic_hard_brake
        "speeding", "speeding_time" -> R.drawable.ic_speed
        "perfect" -> R.drawable.ic_trophy
        else -> R.drawable.ic_attention
    }

    /**
     * Chooses among three design tokens (default, warning, error). Time goals compare raw seconds
     * with the target; other goals compare a ratio clamped to the target, which is inverted for
     * the "positive" direction.
     */
    fun progressColor(currentValue: Int, targetValue: Int, progressDirection: String, isSecondsUnit: Boolean): Color {
        if (isSecondsUnit) {
            return when {
                // Zero seconds is always default, even with a zero target. Example with target
                // 600: current 400 is below 450, so default; 500 is warning; 601 is error.
                currentValue == 0 || currentValue < 0.75f * targetValue -> DesignTokenColor.colorSemanticDatavizFillDefault
                currentValue <= targetValue -> DesignTokenColor.colorSemanticBackgroundWarning
                else -> DesignTokenColor.colorSemanticBackgroundError
            }
        } else {
            // Capping at the target keeps the ratio from exceeding 1.
            val value = if (currentValue > targetValue) targetValue else currentValue
            // The divisor is at least Float.MIN_VALUE, so a zero target does not divide by zero;
            // with target 0 the capped value is 0 for any non-negative progress, giving a ratio of
            // 0.
            val percentage = value.toFloat() / targetValue.toFloat().coerceAtLeast(Float.MIN_VALUE)
            // For "positive" goals the ratio is flipped: 8 of 10 gives 0.8, adjusted to about 0.2,
            // which is default. Any other direction keeps the ratio, so 8 of 10 is error.
            val adjPercentage = if (progressDirection == "positive") {
                1.0f - percentage
            } else {
                percentage
            }

            return when {
                // Bands: below 0.5 is default, below 0.75 is warning, and everything else is
                // error.
                adjPercentage < 0.5f -> DesignTokenColor.colorSemanticDatavizFillDefault
                adjPercentage < 0.75f -> DesignTokenColor.colorSemanticBackgroundWarning
                else -> DesignTokenColor.colorSemanticBackgroundError
            }
        }
    }

    /**
     * Formats one side of the progress readout. Time goals show minutes and seconds. Capped goals
     * show a count, with plural events wording when the unit is "events". Uncapped count goals get
     * an empty string.
     */
    fun progressLabel(isSecondsUnit: Boolean, isCapped: Boolean, unit: String, value: Int, resourceProvider: ResourceProvider): String {
        return if (isSecondsUnit) {
            // Integer division and remainder split the seconds: 135 becomes 2 minutes and 15
            // seconds.
            val minutes = value / 60
            val seconds = value % 60
            resourceProvider.getString(R.string.goal_minutes, minutes, seconds)
        } else if (isCapped && unit == "events") {
            resourceProvider.getQuantityString(R.plurals.plurals_events, value, value)
        } else if (isCapped) {
            resourceProvider.getString(R.string.count_of, value, unit)
        } else {
            ""
        }
    }

    /**
     * Builds the timer text. In active mode it shows either a completion message or the time left
     * until endTimeEpochSeconds; otherwise it shows the time until nextDayEpochSeconds.
     */
    fun timeRemainingLabel(
        resourceProvider: ResourceProvider,
        isSecondsUnit: Boolean,
        isComplete: Boolean,
        isActiveChallenge: Boolean,
        nextDayEpochSeconds: Long,
        endTimeEpochSeconds: Long,
    ): String {
        // The whole chosen string is uppercased with Locale.ROOT, so its casing does not depend on
        // the device locale.
        return if (isActiveChallenge) {
            if (isComplete) {
                // Once complete, no time is computed: time goals get the active-goal text and all
                // other goals get the completed text.
                resourceProvider.getString(if (isSecondsUnit) R.string.time_remaining_goal_active else R.string.time_remaining_completed)
            } else {
                // This becomes negative once the end has passed, and the first branch below
                // handles that case.
                val dur = Duration.ofSeconds(endTimeEpochSeconds - currentLocalSeconds)
                val minutesLeft = dur.toMinutes().toInt()
                when {
                    // Duration.toMinutes truncates toward zero, so both 59 seconds left and 59
                    // seconds past give 0 minutes. The remaining seconds separate the two: a
                    // still-running challenge shows zero minutes, and one at or past its end shows
                    // expired.
                    minutesLeft <= 0 -> {
                        val secondsLeft = dur.toSeconds().toInt()
                        if (secondsLeft > 0) {
                            resourceProvider.getQuantityString(R.plurals.time_remaining_minutes, 0, 0)
                        } else {
                            resourceProvider.getString(R.string.time_remaining_expired)
                        }
                    }
                    // From 1 up to and including 60 minutes, the count is shown in minutes.
                    minutesLeft <= 60 -> {
                        resourceProvider.getQuantityString(R.plurals.time_remaining_minutes, minutesLeft, minutesLeft)
                    }
                    minutesLeft <= 24 * 60 -> {
                        // Hours round up: 61 minutes shows 2 hours, and 1440 minutes shows 24
                        // hours.
                        val hours = ceil(minutesLeft / 60.0).toInt()
                        resourceProvider.getQuantityString(R.plurals.time_remaining_hours, hours, hours)
                    }
                    else -> {
                        // Days also round up: 1441 minutes is just over one day and shows 2 days.
                        val days = ceil(minutesLeft / 60.0 / 24.0).toInt()
                        resourceProvider.getQuantityString(R.plurals.time_remaining_days, days, days)
                    }
                }
            }
        } else {
            val minutesUntilTomorrow = Duration.ofSeconds(nextDayEpochSeconds - currentLocalSeconds).toMinutes().toInt()
            // More than 60 minutes rounds up to hours, so 90 minutes shows 2 hours; 60 minutes or
            // fewer is shown as minutes.
            if (minutesUntilTomorrow > 60) {
                val hours = ceil(minutesUntilTomorrow / 60.0).toInt()
                resourceProvider.getQuantityString(R.plurals.goal_starts_in_hours, hours, hours)
            } else {
                resourceProvider.getQuantityString(R.plurals.goal_starts_in_minutes, minutesUntilTomorrow, minutesUntilTomorrow)
            }
        }.uppercase(Locale.ROOT)
    }

    /**
     * Assembles a goal card. Progress and goal are truncated to Int before they are used in
     * labels, colors and the bar range.
     */
    fun toGoalCard(challenge: Challenge, resourceProvider: ResourceProvider): ChallengeScreenState {
        // A non-null opt-in time marks the user as enrolled. This flag, not GoalTimes.isActive,
        // selects the timer's countdown mode and is required for isOngoing.
        val hasGoalEnrolled = challenge.optInTime != null
        val progressValue = challenge.progress.toInt()
        val goalValue = challenge.goal.toInt()
        val isSecondsUnit = GoalTimes.isSecondsUnit(challenge)
        val isActiveGoal = GoalTimes.isActive(challenge)
        val isGoalReached = GoalTimes.isGoalReached(challenge)

        // When GoalTimes.isGoalReached is true, the timer uses the failed icon with error colors
        // and a background at 10% alpha; otherwise it uses the near-complete icon with highlight
        // colors.
        val (challengeIcon, tintColor, backgroundColor) = if (isGoalReached) {
            Triple(
                R.drawable.ic_challenge_status_failed,
                DesignTokenColor.colorSemanticBackgroundError,
                DesignTokenColor.colorSemanticBackgroundError.copy(alpha = 0.1f),
            )
        } else {
            Triple(
                R.drawable.ic_challenge_status_near_complete,
                DesignTokenColor.colorSemanticTextHighlight,
                DesignTokenColor.colorSemanticBackgroundAltLight,
            )
        }

        // Capped means a count goal whose direction is "negative". It switches on count labels and
        // the segmented countdown.
        val isCapped = !GoalTimes.isSecondsUnit(challenge) && challenge.progressDirection == "negative"
        val endTimeLocalDateTime = challenge.endTime.convertDate()
        // The same formatter renders both the current progress and the goal, so the two labels
        // always share one format.
        val progressLabel = progressLabel(
            GoalTimes.isSecondsUnit(challenge),
            isCapped,
            challenge.unit,
            progressValue,
            resourceProvider
        )
        val goalProgressLabel = progressLabel(
            GoalTimes.isSecondsUnit(challenge),
            isCapped,
            challenge.unit,
            goalValue,
            resourceProvider
        )

        // Time goals always show the signup blurb. Count goals switch to the completed blurb once
        // a "positive" goal is met or a "negative" goal is exceeded; meeting a negative goal
        // exactly keeps the signup blurb.
        val description = if (challenge.unit == "seconds") {
            challenge.signupBlurb
        } else {
            if (challenge.progressDirection == "positive" && challenge.progress >= challenge.goal) {
                challenge.completedBlurb
            } else if (challenge.progressDirection == "negative" && challenge.progress > challenge.goal) {
                challenge.completedBlurb
            } else {
                challenge.signupBlurb
            }
        }
        val goalDetails = challenge.details
        // Uses a fixed US pattern (abbreviated month, day, 12-hour time with AM/PM) and stays null
        // when there is no opt-in time.
        val enrollmentDateFormatted = challenge.optInTime?.convertDate()?.format(DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.US))

        // isOngoing needs both conditions: the current time is inside the start-to-end window, and
        // the user is enrolled.
        return ChallengeScreenState(
            id = challenge.id,
            startTime = GoalTimes.startDateTime(challenge),
            endTime = endTimeLocalDateTime,
            isTimeBased = isSecondsUnit,
            isSegmentedCountdown = isCapped,
            isOngoing = isActiveGoal && hasGoalEnrolled,
            isFailed = isGoalReached,
            timerIcon = challengeIcon,
            timerTextColor = tintColor,
            timerBackgroundColor = backgroundColor,
            title = challenge.title,
            timerText = timeRemainingLabel(resourceProvider, GoalTimes.isSecondsUnit(challenge), GoalTimes.isGoalReached(challenge), hasGoalEnrolled, GoalTimes.nextDayEpochSeconds(challenge), GoalTimes.endEpochSeconds(challenge)),
            icon = categoryIconRes(challenge.category),
            progressDirection = challenge.progressDirection,
            value = progressValue,
            maxValue = goalValue,
            progressLimitText = goalProgressLabel,
            progressCurrentText = progressLabel,
            progressCurrentColor = progressColor(progressValue, goalValue, challenge.progressDirection, isSecondsUnit),
            resultText = challenge.completedBlurb,
            summary = description,
            details = goalDetails,
            joinedAt = enrollmentDateFormatted,
        )
    }

    /**
     * Builds a head-to-head card. The phase selects the message and the road-indicator
     * configuration. In each named phase, no miles driven yields fixed placeholder scores with
     * blurred or dashed values instead of real ones.
     */
    fun toChallengeCard(challenge: H2hChallenge, resourceProvider: ResourceProvider, phase: H2hChallengePhase): H2hChallengeScreenState {
        // With no miles driven, the user score counts as 0 whatever userScore holds; otherwise it
        // is truncated to Int.
        val progressValue = if ( challenge.milesDriven == 0.0) 0 else challenge.userScore.toInt()
        val (description, progressConfig) = when (phase) {
            H2hChallengePhase.Available -> {
                // A positive incentive appears as a whole number in the reward wording.
                val description = if (challenge.incentive > 0) {
                    resourceProvider.getString(R.string.h2h_challenge_desc_available_reward, challenge.incentive.toInt())
                } else {
                    resourceProvider.getString(R.string.h2h_challenge_desc_available)
                }

                // Before any driving, fixed scores are animated and both scores and the opponent
                // name are blurred.
                val config = if (challenge.milesDriven == 0.0) {
                    RoadProgressIndicatorConfig(
                        userScore = 99,
                        userScoreBlurred = true,
                        npcScoreBlurred = true,
                        animateScores = true,
                        npcScore = 85,
                        npcNameBlurred = true,
                    )
                } else {
                    // The opponent is shown 15 points below the user but never below 40: a score
                    // of 70 gives 55, and 50 gives 40.
                    RoadProgressIndicatorConfig(
                        userScore = progressValue,
                        npcScore = (progressValue - 15).let { if (it < 40) 40 else it },
                        npcNameBlurred = true,
                        animateScores = true,
                    )
                }
                Pair(description, config)
            }
            H2hChallengePhase.Active -> {
                // Active with no miles shows the incomplete message, a dash for the user score and
                // a muted user color. Once there are miles, no message is shown and both sides
                // show real scores.
                val description = if (challenge.milesDriven == 0.0) ( resourceProvider.getString(R.string.h2h_challenge_incomplete) ) else ""
                val config = if (challenge.milesDriven == 0.0) {
                    RoadProgressIndicatorConfig(
                        userScore = 55,
                        userScoreDisplay = "--",
                        npcScore = challenge.opponentScore.toInt(),
                        npcName = challenge.opponentInitials,
                        userProgressColor = DesignTokenColor.colorSemanticIconAltLight,
                    )
                } else {
                    RoadProgressIndicatorConfig(
                        userScore = progressValue,
                        npcScore = challenge.opponentScore.toInt(),
                        npcName = challenge.opponentInitials,
                    )
                }
                Pair(description, config)
            }
            H2hChallengePhase.Finished -> {
                // Conditions are checked in order. No corrected miles is a loss; next, an opponent
                // score above the user's is a loss; next, under 30 corrected miles is a loss that
                // names the mileage; anything else is a win. A tied score with 30 or more miles
                // therefore counts as a win.
                val description = when {
                    (correctMiles(challenge.milesDriven).toInt() == 0) ->
                        resourceProvider.getString(R.string.h2h_challenge_desc_finished_loss_no_milage)
                    (challenge.opponentScore.toInt() > (progressValue)) ->
                        resourceProvider.getString(R.string.h2h_challenge_desc_finished_loss, challenge.opponentInitials)
                    (correctMiles(challenge.milesDriven).toInt() < 30) ->
                        resourceProvider.getString(R.string.h2h_challenge_desc_finished_loss_milage, correctMiles(challenge.milesDriven).toInt().toString())
                    else ->
                        resourceProvider.getString(R.string.h2h_challenge_desc_finished_win)
                }
                // Follows the same order of conditions as the description. The under-30-miles case
                // leaves isUserWon at its default and uses the muted user color.
                val config = when {
                    (correctMiles(challenge.milesDriven).toInt() == 0) ->
                        RoadProgressIndicatorConfig(
                            userScore = 55,
                            userScoreDisplay = "--",
                            npcScore = challenge.opponentScore.toInt(),
                            npcName = challenge.opponentInitials,
                            userProgressColor = DesignTokenColor.colorSemanticIconAltLight,
                            isUserWon = false,
                        )
                    challenge.opponentScore.toInt() > progressValue ->
                        RoadProgressIndicatorConfig(
                            userScore = progressValue,
                            npcScore = challenge.opponentScore.toInt(),
                            npcName = challenge.opponentInitials,
                            isUserWon = false,
                        )
                    correctMiles(challenge.milesDriven).toInt() < 30 ->
                        RoadProgressIndicatorConfig(
                            userScore = progressValue,
                            npcScore = challenge.opponentScore.toInt(),
                            npcName = challenge.opponentInitials,
                            userProgressColor = DesignTokenColor.colorSemanticIconAltLight,
                        )
                    else ->
                        RoadProgressIndicatorConfig(
                            userScore = progressValue,
                            npcScore = challenge.opponentScore.toInt(),
                            npcName = challenge.opponentInitials,
                            isUserWon = true,
                        )
                }
                Pair(description, config)
            }
            else -> {
                // Any other phase gets an empty message and a default indicator.
                Pair("", RoadProgressIndicatorConfig())
            }
        }

        val incentive = challenge.incentive

        val isActive = phase == H2hChallengePhase.Active

        // Both timer targets use the system zone: the start plus 24 hours, and the end time. The
        // Finished phase shifts both by 604800 seconds.
        val nextDayEpochSeconds = GoalTimes.startDateTime(challenge)
            .atZone(ZoneId.systemDefault()).toEpochSecond() +
            Duration.ofHours(24).seconds +
            if (phase == H2hChallengePhase.Finished) 604800 else 0

        val endTimeEpochSeconds = challenge.endTime.convertDate()
            .atZone(ZoneId.systemDefault()).toEpochSecond() +
            if (phase == H2hChallengePhase.Finished) 604800 else 0

        // Unit and completion are both passed as false, so the timer always counts down: to the
        // end time when the phase is Active, and to nextDayEpochSeconds otherwise.
        val remainingTime = timeRemainingLabel(resourceProvider, false, false, isActive, nextDayEpochSeconds, endTimeEpochSeconds)

        // When the incentive is positive, the details text repeats the reward amount as a whole
        // number.
        val ctaLabel = if (challenge.incentive > 0) {
            resourceProvider.getString(R.string.h2h_challenge_cta_participating, challenge.incentive.toInt())
        } else {
            resourceProvider.getString(R.string.h2h_challenge_cta_participating_no_reward)
        }

        return H2hChallengeScreenState(
            incentive = incentive,
            indicatorConfig = progressConfig,
            timerText = remainingTime,
            messageText = description,
            detailsText = ctaLabel,
        )
    }
}
