/*
 * Draws the head-to-head challenge results screen with the same layering as the opt-in view: the
 * road indicator behind, the timer at the top and a bottom overlay. The overlay holds a
 * title-styled message and a single join button. All content comes from H2hChallengeScreenState,
 * and a tap forwards state.incentive to the caller, who handles what joining does.
 */
package com.talvario.dwdemo.challenges.view

import app.challenges3.H2hChallengeScreenState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.BottomOverlayContent
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicator
import com.talvario.dwdemo.challenges.view.component.TimerRow

/**
 * Takes only a join callback, so no details action is offered on this screen.
 */
@Composable
fun H2hChallengeResultsView(
    state: H2hChallengeScreenState,
    onJoinChallengeClicked: (Double) -> Unit
) {
    // Child order sets the draw order: the indicator is drawn first and sits underneath the
    // column.
    Box(modifier = Modifier.fillMaxSize()) {
        RoadProgressIndicator(config = state.indicatorConfig)

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shows state.timerText at the top of the column.
            TimerRow(text = state.timerText)

            // Pushes the results overlay to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))

            // BottomOverlayContent supplies the container for the message and the button.
            BottomOverlayContent {
                // The message is plain Text in the title font, not the HTML text used on the
                // opt-in card.
                Text(
                    text = state.messageText,
                    style = CmtFont.titleRegular,
                    color = DesignTokenColor.colorSemanticTextDefault,
                    textAlign = TextAlign.Center
                )

                // A fixed 20.dp gap is used here instead of a Spacing token.
                Spacer(modifier = Modifier.height(20.dp))

                // Uses the same label resource as the opt-in join button and forwards
                // state.incentive read from the current state.
                CmtButton(
                    text = stringResource(R.string.h2h_challenge_opt_in_join_button_text),
                    onClick = {
                        onJoinChallengeClicked(state.incentive)
                    },
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticTextInverse
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            }

            // Small gap that keeps the overlay off the bottom edge.
            Spacer(modifier = Modifier.height(Spacing.small))
        }
    }
}
