/*
 * Renders the dashboard column for a challenge from one ChallengeScreenState, choosing layouts
 * only from the state's boolean flags. isTimeBased picks either a ring graph or a segmented graph.
 * isOngoing, combined with isTimeBased or isSegmentedCountdown, decides whether a
 * progress-versus-limit row or the summary fills the middle. isOngoing alone decides which button
 * block appears. Data leaves only through two callbacks: state.id for joining, and state.details
 * with state.joinedAt for the details view.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.challenges3.ChallengeScreenState
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.drawLimitDisplayRow
import com.talvario.dwdemo.challenges.view.component.RingGraph
import com.talvario.dwdemo.challenges.view.component.SegmentedGraph
import com.talvario.dwdemo.challenges.view.component.TimerRow

/** A challenge's current / dashboard screen. */
@Composable
internal fun ChallengesCurrentView(
    state: ChallengeScreenState,
    onJoinChallengeClicked: (challengeId: Long) -> Unit,
    onViewDetailsClicked: (details: String, joinedAt: String?) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TimerRow(
            icon = state.timerIcon,
            text = state.timerText,
            textColor = state.timerTextColor,
            backgroundColor = state.timerBackgroundColor,
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Unlike the announcement screen, the title here always comes from state and uses
        // titleRegular.
        Text(
            text = state.title,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.titleRegular,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Exactly one graph is drawn, and both get value and maxValue unchanged with active fixed
        // to true. Only the segmented graph takes isSegmentedCountdown and isFailed, so those
        // flags do not affect the ring.
        if (state.isTimeBased) {
            RingGraph(
                icon = state.icon,
                active = true,
                progressDirection = state.progressDirection,
                value = state.value,
                maxValue = state.maxValue
            )
        } else {
            SegmentedGraph(
                icon = state.icon,
                active = true,
                progressDirection = state.progressDirection,
                isCountdown = state.isSegmentedCountdown,
                isFailed = state.isFailed,
                value = state.value,
                maxValue = state.maxValue,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The limit row replaces the summary only for ongoing challenges that are time based or a
        // segmented countdown. Example: isOngoing = true, isTimeBased = false and
        // isSegmentedCountdown = false falls to the else branch and shows the summary. Any state
        // that is not ongoing also shows the summary.
        if (state.isOngoing && (state.isTimeBased || state.isSegmentedCountdown)) {
            drawLimitDisplayRow(
                colorCurrent = state.progressCurrentColor,
                progressCurrent = state.progressCurrentText,
                progressLimit = state.progressLimitText,
            )
        } else {
            val copyTextStyle = CmtFont.bodyLarge.copy(
                color = DesignTokenColor.colorSemanticTextDefault,
                textAlign = TextAlign.Center,
            )
            CmtHtmlText(
                text = state.summary,
                style = copyTextStyle
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Ongoing challenges get details as the filled button and no join action. Others get join
        // as the filled button and details as a secondary text button. Both branches build the
        // same details callback.
        if (state.isOngoing) {
            val seeDetailsText = stringResource(id = R.string.challenges_button_details)
            // The lambda captures state.details and state.joinedAt from this composition. joinedAt
            // may be null and is passed through as is.
            val onSeeDetailsClick = { onViewDetailsClicked(state.details, state.joinedAt) }

            CmtButton(
                text = seeDetailsText,
                onClick = onSeeDetailsClick,
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
                    contentColor = DesignTokenColor.colorSemanticTextHighlight,
                ),
                contentPadding = PaddingValues(0.dp)
            )
            Spacer(modifier = Modifier.height(18.dp))

            // The cancel-join string is drawn as small, muted, centered Text below the details
            // button.
            val cancelJoinText = stringResource(id = R.string.challenges_button_cancel_join)
            Text(
                text = cancelJoinText,
                color = DesignTokenColor.colorSemanticTextAltLight,
                style = CmtFont.bodyExtraSmallRegular,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(5.dp))
        } else {
            // The join button reuses the see-challenge label that the announcement screen shows
            // when isFirstTime is false.
            val joinText = stringResource(id = R.string.challenges_preview_see_challenge)
            val onJoinClick = { onJoinChallengeClicked(state.id) }
            CmtButton(
                text = joinText,
                onClick = onJoinClick,
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                    contentColor = DesignTokenColor.colorSemanticTextInverse,
                ),
                contentPadding = PaddingValues(0.dp)
            )
            Spacer(modifier = Modifier.height(5.dp))

            val seeDetailsText = stringResource(id = R.string.challenges_button_details)
            val onSeeDetailsClick = { onViewDetailsClicked(state.details, state.joinedAt) }

            // align centers this text button, matching the Column's own horizontal centering.
            CmtTextButton(
                text = seeDetailsText,
                onClick = onSeeDetailsClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
    }
}
