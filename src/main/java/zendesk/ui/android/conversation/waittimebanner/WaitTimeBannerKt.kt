/*
 * Renders a bordered, focusable banner that shows a waiting user an estimated wait time, their
 * queue position, or both. WaitTimeBanner first turns a MarkReadStatement into strings. For
 * Queued, it orders the range ends, rounds them into minutes, hours and days, picks a
 * RewardsBoosterViewModel case and resolves that case's string; any other non-Empty type gets
 * fixed anonymous strings. The strings then go to WaitTimeText, which puts a ClockIcon in front of
 * the text as inline content. The caller owns the focus state: the banner reports changes through
 * onFocusChange and draws its border from isFocused.
 */
package zendesk.ui.android.conversation.waittimebanner

import com.talvario.mobilesdk.zentetra.internal.statemachine.getFloatResource
import resources.dimenToPx

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.O_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import kotlin.math.ceil
import kotlin.math.floor

import zendesk.ui.android.R

/**
 * The border only changes when the caller passes back the value it received through onFocusChange.
 * If that callback is ignored, the thin unfocused border stays in place.
 */
@Composable
internal fun WaitTimeBanner(
    type: MarkReadStatement,
    iconColor: Color,
    borderColor: Color,
    focusedBorderColor: Color,
    statusColor: Color,
    descriptionColor: Color,
    isFocused: Boolean,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(dimenToPx(R.dimen.zuia_space_1_5x))

    // Empty draws nothing, not even the border. Every other type falls through to the rendering
    // below.
    if (type is MarkReadStatement.Empty) return

    // When focused, the border uses the bold divider width and the focused color. When not
    // focused, it uses the base stroke width and the border color at an alpha read from a dimen
    // resource.
    val border = if (isFocused) {
        BorderStroke(
            width = dimenToPx(R.dimen.zuia_divider_bold_size),
            brush = SolidColor(focusedBorderColor),
        )
    } else {
        BorderStroke(
            width = dimenToPx(R.dimen.zuia_stroke_base_size),
            brush = SolidColor(
                borderColor.copy(alpha = getFloatResource(R.dimen.zuia_color_alpha_85)),
            ),
        )
    }

    val isLongWaitTime: Boolean
    val text: String
    val queuePositionText: String
    val showQueuePosition: Boolean
    if (type is MarkReadStatement.Queued) {
        isLongWaitTime = type.showWaitTime
        val range = type.range
        val startRange = range.startInclusive
        val endRange = range.endInclusive
        // The ends are sorted, so a range given high-to-low produces the same text: 300..120 and
        // 120..300 both give longerWait 300 and shorterWait 120.
        val (longerWait, shorterWait) = if (startRange > endRange) Pair(startRange, endRange) else Pair(endRange, startRange)

        // The longer wait is rounded up and the shorter one down at each unit.
        val maxMinutes = ceil(longerWait / 60.0).toInt()
        val minMinutes = floor(shorterWait / 60.0).toInt()
        // Hours and days are rounded from minutes and hours that were already rounded, so the
        // rounding compounds: 3601 s becomes 61 minutes and then 2 hours.
        val maxHours = ceil(maxMinutes / 60.0).toInt()
        val minHours = floor(minMinutes / 60.0).toInt()
        val maxDays = ceil(maxHours / 24.0).toInt()
        val minDays = floor(minHours / 24.0).toInt()

        // The thresholds 86400, 3600 and 60 treat the range as seconds. Example 4000..5000:
        // maxMinutes is 84, minMinutes 66, maxHours 2 and minHours 1. Since 5000 > 3600 and
        // minHours is not below 1, the result is HourRange(1, 2).
        val waitTime = when {
            longerWait > 86400L -> when {
                // When the lower bound is under a day, only the upper count is shown. For example,
                // 50000..100000 gives minDays 0 and maxDays 2, so Days(2).
                minDays < 1 -> RewardsBoosterViewModel.Days(maxDays)
                maxDays == minDays -> RewardsBoosterViewModel.SameDays(maxDays)
                else -> RewardsBoosterViewModel.DayRange(minDays, maxDays)
            }

            longerWait > 3600L -> when {
                minHours < 1 -> RewardsBoosterViewModel.Hours(maxHours)
                maxHours == minHours -> RewardsBoosterViewModel.SameHours(maxHours)
                else -> RewardsBoosterViewModel.HourRange(minHours, maxHours)
            }

            // This branch is reached only when the upper bound is 60 seconds or less. OneMinute
            // needs both bounds to round to 1, which happens only when each is exactly 60. A range
            // of 30..50 gives maxMinutes 1 and minMinutes 0, so LessThanMinute.
            longerWait <= 60L -> if (maxMinutes == 1 && minMinutes == 1) {
                RewardsBoosterViewModel.OneMinute(0)
            } else {
                RewardsBoosterViewModel.LessThanMinute(0)
            }

            // This covers upper bounds from 61 to 3600 seconds. A range of 30..200 gives
            // minMinutes 0, so Minutes(4), while 90..200 gives MinuteRange(1, 4).
            minMinutes < 1 -> RewardsBoosterViewModel.Minutes(maxMinutes)
            maxMinutes == minMinutes -> RewardsBoosterViewModel.SameMinutes(maxMinutes)
            else -> RewardsBoosterViewModel.MinuteRange(minMinutes, maxMinutes)
        }

        // Each case supplies its own string resource. Single-value cases format one argument;
        // range cases pass min and then max.
        text = when (waitTime) {
            is RewardsBoosterViewModel.SameDays -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.SameHours -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.OneMinute -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.SameMinutes -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.DayRange -> stringResource(waitTime.resId, waitTime.min, waitTime.max)
            is RewardsBoosterViewModel.HourRange -> stringResource(waitTime.resId, waitTime.min, waitTime.max)
            is RewardsBoosterViewModel.MinuteRange -> stringResource(waitTime.resId, waitTime.min, waitTime.max)
            is RewardsBoosterViewModel.Days -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.Hours -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.LessThanMinute -> stringResource(waitTime.resId, waitTime.value)
            is RewardsBoosterViewModel.Minutes -> stringResource(waitTime.resId, waitTime.value)
        }

        val position = type.position
        // The position both selects the plural form and fills the placeholder.
        queuePositionText =
            pluralStringResource(R.plurals.zuia_description_rewards_wait_time, position, position)
        showQueuePosition = type.showQueuePosition
    } else {
        // Any type that is neither Empty nor Queued uses fixed anonymous strings and sets both
        // flags, so the two-line layout is shown.
        text = stringResource(R.string.zuia_description_rewards_anonymous_wait_time)
        queuePositionText = stringResource(R.string.zuia_label_rewards_anonymous_wait_time)
        isLongWaitTime = true
        showQueuePosition = true
    }

    // The focus listener and focusable come before border and clip, and the last padding comes
    // after clip, so the content is inset inside the rounded border.
    Column(
        modifier = O_2.d(
            O_2.b(modifier, 0f, dimenToPx(R.dimen.zuia_space_1x), 1)
                .padding(horizontal = dimenToPx(R.dimen.zuia_space_base)),
            1.0f,
        )
            .onFocusChanged { focusState -> onFocusChange(focusState.isFocused) }
            .focusable(enabled = true, interactionSource = null)
            .border(border = border, shape = shape)
            .clip(shape)
            .padding(all = dimenToPx(R.dimen.zuia_space_base))
            .semantics(mergeDescendants = true) {
                // Descendants are merged into one node, and the assertive live region makes screen
                // readers announce changes to it immediately.
                liveRegion = LiveRegionMode.Assertive
            }
            .testTag(tag = "ZUIWaitTimeBannerTag"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // If both flags are false, no branch matches and the column shows only its border.
        when {
            isLongWaitTime && showQueuePosition -> {
                Column {
                    WaitTimeText(
                        iconColor = iconColor,
                        text = text,
                        textColor = statusColor,
                    )
                    // When both lines are shown, the queue position line has no clock icon and is
                    // drawn centered in the description color at reduced alpha.
                    Text(
                        text = queuePositionText,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .semantics {
                                contentDescription = queuePositionText
                            },
                        color = descriptionColor.copy(
                            alpha = getFloatResource(R.dimen.zuia_color_alpha_medium),
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            isLongWaitTime -> WaitTimeText(
                iconColor = iconColor,
                text = text,
                textColor = statusColor,
            )

            // When the queue position is shown alone, it goes through WaitTimeText, so it gets the
            // clock icon and the description color at full alpha.
            showQueuePosition -> WaitTimeText(
                iconColor = iconColor,
                text = queuePositionText,
                textColor = descriptionColor,
            )
        }
    }
}

@Composable
internal fun WaitTimeText(
    iconColor: Color,
    text: String,
    textColor: Color,
) {
    // The id used here must match the key in inlineContentMap. The second argument is only the
    // alternate text for the placeholder.
    val annotatedString = buildAnnotatedString {
        appendInlineContent("image", "\uFFFD")
        append(text)
    }
    // The placeholder size comes from float resources read as sp, so the icon slot scales with the
    // user's font size and sits vertically centered on the text line.
    val inlineContentMap = mapOf(
        "image" to InlineTextContent(
            Placeholder(
                width = getFloatResource(R.dimen.zuia_space_3x).sp,
                height = getFloatResource(R.dimen.zuia_space_2x).sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
            ),
        ) {
            ClockIcon(iconColor = iconColor)
        },
    )

    Text(
        text = annotatedString,
        modifier = Modifier
            .semantics {
                // The semantics description is set to the plain text, so screen readers do not
                // read the placeholder's alternate text.
                contentDescription = text
            },
        color = textColor,
        textAlign = TextAlign.Center,
        inlineContent = inlineContentMap,
    )
}

@Composable
internal fun ClockIcon(iconColor: Color) {
    // The icon has no content description because it is decorative; the enclosing Text carries the
    // spoken label.
    Icon(
        painter = painterResource(R.drawable.zuia_checkout_wait_time_clock),
        contentDescription = null,
        modifier = d_2.a(getFloatResource(R.dimen.zuia_wait_time_clock_icon_size)),
        tint = iconColor,
    )
}
