/*
 * Holds every value one challenge card shows, as plain immutable fields: start and end times,
 * state flags, timer icon, text and colors, title and icon, progress values with their labels and
 * color, and result, summary and details text.
 */
package app.challenges3

import androidx.compose.ui.graphics.Color
import java.time.LocalDateTime

/**
 * As a data class, two states with equal fields are equal, and copy() builds a changed state
 * without touching this one.
 */
data class ChallengeScreenState(
    val id: Long,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val isTimeBased: Boolean,
    val isSegmentedCountdown: Boolean,
    val isOngoing: Boolean,
    val isFailed: Boolean,
    val timerIcon: Int,
    val timerText: String,
    val timerTextColor: Color,
    val timerBackgroundColor: Color,
    val title: String,
    val icon: Int,
    val progressDirection: String,
    val value: Int,
    val maxValue: Int,
    val progressCurrentColor: Color,
    val progressCurrentText: String,
    val progressLimitText: String,
    val resultText: String,
    val summary: String,
    val details: String,
    val joinedAt: String?,
)
