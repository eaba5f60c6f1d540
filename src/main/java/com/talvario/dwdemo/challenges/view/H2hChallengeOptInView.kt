/*
 * Draws the head-to-head challenge opt-in screen from an H2hChallengeScreenState, with the road
 * progress indicator layered behind a column that holds the timer and a translucent card. The card
 * holds a message and two buttons. The view keeps no state of its own: each value shown is read
 * from the passed state on every recomposition. Button taps go to the caller's lambdas, with the
 * join button passing state.incentive and the details button passing state.detailsText, so the
 * caller decides what each action does.
 */
package com.talvario.dwdemo.challenges.view

import app.challenges3.H2hChallengeScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.component.RoadProgressIndicator
import com.talvario.dwdemo.challenges.view.component.TimerRow

/**
 * Challenge opt-in view using shared components.
 */
@Composable
fun H2hChallengeOptInView(
    state: H2hChallengeScreenState,
    onJoinChallengeClicked: (Double) -> Unit,
    onViewDetailsClicked: (String) -> Unit
) {
    // Box stacks its children in order, so the indicator is drawn first and the column is painted
    // on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        RoadProgressIndicator(config = state.indicatorConfig)

        // Only the width is filled here; the children are centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The timer sits at the top, above the flexible spacer.
            TimerRow(text = state.timerText)

            // Pushes the opt-in card to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))

            // Background comes before padding in the chain, so the rounded, 90% opaque fill also
            // covers the padded area. Reversing the order would leave the padding outside the
            // fill. The alpha lets the indicator show faintly through the card.
            Column(
                modifier = Modifier
                    .background(
                        DesignTokenColor.colorSemanticBackgroundAltLight.copy(alpha = 0.9f),
                        RoundedCornerShape(ShapeBorderRadius.large)
                    )
                    .padding(ViewMarginSpacing.small)
            ) {
                // The message uses the body font in the default text colour and is centred to
                // match the card.
                CmtHtmlText(
                    text = state.messageText,
                    style = CmtFont.bodyRegular.copy(
                        color = DesignTokenColor.colorSemanticTextDefault,
                        textAlign = TextAlign.Center
                    )
                )

                // Small fixed gap that separates the message from the primary button.
                Spacer(modifier = Modifier.height(Spacing.small))

                // The click lambda reads state.incentive from the state of this composition and
                // hands that Double to the caller. The button is always enabled and has zero inner
                // padding.
                CmtButton(
                    text = stringResource(R.string.h2h_challenge_opt_in_join_button_text),
                    onClick = { onJoinChallengeClicked(state.incentive) },
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticTextInverse
                    ),
                    contentPadding = PaddingValues(0.dp)
                )

                // A smaller gap groups the two buttons more tightly than the message and the
                // buttons.
                Spacer(modifier = Modifier.height(Spacing.xxSmall))

                // The secondary button reuses the card's translucent background, so only its
                // highlight-coloured label stands out. Tapping it forwards state.detailsText as a
                // String.
                CmtButton(
                    text = stringResource(R.string.h2h_challenge_opt_in_details_button_text),
                    onClick = { onViewDetailsClicked(state.detailsText) },
                    enabled = true,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundAltLight.copy(alpha = 0.9f),
                        contentColor = DesignTokenColor.colorSemanticTextHighlight
                    ),
                    contentPadding = PaddingValues(0.dp)
                )
            }

            // Keeps the card a small distance above the bottom edge.
            Spacer(modifier = Modifier.height(Spacing.small))
        }
    }
}
