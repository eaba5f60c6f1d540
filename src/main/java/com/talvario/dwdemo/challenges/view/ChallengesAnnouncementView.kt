/*
 * Renders a centered column for a challenge that has not been joined yet, driven by one
 * ChallengeScreenState and the isFirstTime flag. The flag switches three things together: the
 * heading text, the button label and which of the two callbacks the button fires. The state
 * supplies the timer, title, summary and id. The only thing this view emits is state.id, through
 * whichever callback the button picks.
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
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.Badge
import com.talvario.dwdemo.challenges.view.component.TimerRow

/** A challenge's announcement or welcome screen. */
@Composable
internal fun ChallengesAnnouncementView(
    isFirstTime: Boolean = false,
    state: ChallengeScreenState,
    onJoinChallengeClicked: (challengeId: Long) -> Unit,
    onViewChallengeClicked: (challengeId: Long) -> Unit,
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
        // The badge drawable is a fixed resource, so it looks the same whatever the state or
        // isFirstTime.
        Badge(R.drawable.challenges_announcement_badge)

        Spacer(modifier = Modifier.height(10.dp))
        // When isFirstTime is true, the heading comes from a string resource and state.title is
        // ignored. Otherwise state.title is shown as given. With the default isFirstTime = false,
        // callers always see state.title.
        val title = if (isFirstTime) stringResource(id = R.string.challenges_preview_welcome) else state.title
        Text(
            text = title,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.titleLarge,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(10.dp))
        // The body style copies bodyLarge and overrides only color and alignment. Unlike the
        // title, the summary goes through CmtHtmlText rather than Text.
        val copyTextStyle = CmtFont.bodyLarge.copy(
            color = DesignTokenColor.colorSemanticTextDefault,
            textAlign = TextAlign.Center,
        )
        CmtHtmlText(
            text = state.summary,
            style = copyTextStyle
        )
        Spacer(modifier = Modifier.height(10.dp))

        // With the default isFirstTime = false, the button reads as the see-challenge label. Only
        // passing true switches it to the welcome label.
        val text = stringResource(id = if (isFirstTime) R.string.challenges_preview_see_welcome else R.string.challenges_preview_see_challenge)
        // First-time viewers get the view callback and everyone else the join callback. Both
        // receive state.id, so this callback and the label chosen above must stay
        // switched on the same isFirstTime flag.
        val onClick = if (isFirstTime) { { onViewChallengeClicked(state.id) } } else { { onJoinChallengeClicked(state.id) } }
        // enabled is fixed to true, so the button is clickable in every state. Zero content
        // padding leaves its inner sizing to CmtButton.
        CmtButton(
            text = text,
            onClick = onClick,
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                contentColor = DesignTokenColor.colorSemanticTextInverse,
            ),
            contentPadding = PaddingValues(0.dp)
        )
        // A small trailing gap closes the column below the button.
        Spacer(modifier = Modifier.height(5.dp))
    }
}
