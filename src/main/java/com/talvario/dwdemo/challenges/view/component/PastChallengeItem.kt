/*
 * Renders one past-challenge card from a PastChallengeItemScreenState: a tinted icon beside the
 * title, an HTML summary, then a bottom row with a week-range chip and an optional status chip.
 * The state is read directly, with no local remembered state, so the card redraws only from its
 * input. PastChallengeChip is the shared pill used for both chips, each with its own text and
 * colors.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.challenges3.PastChallengeItemScreenState
import app.weekly.DateRanges

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.dwdemo.R

/**
 * Draws a pill-shaped label at a fixed 24dp height. Its 4dp top and bottom padding leave 16dp for
 * the text line.
 */
@Composable
private fun PastChallengeChip(text: String, textColor: Color, backgroundColor: Color) {
    // The background is applied before the padding, so the rounded fill also covers the padded
    // area around the text.
    Box(
        modifier = Modifier
            .height(24.dp)
            .background(backgroundColor, RoundedCornerShape(ShapeBorderRadius.large))
            .padding(horizontal = 9.dp, vertical = 4.dp),
    ) {
        Text(
            text = text,
            style = CmtFont.bodyExtraSmallEmphasized,
            color = textColor,
        )
    }
}

@Composable
internal fun PastChallengeItem(challenge: PastChallengeItemScreenState) {
    // The rounded background sits on the outer Box, while the padding is on the inner Column, so
    // the content is inset from the card's filled edge.
    Box(
        modifier = Modifier
            .background(DesignTokenColor.colorSemanticBackgroundAltLight, RoundedCornerShape(ShapeBorderRadius.large)),
    ) {
        Column(
            modifier = Modifier
                .padding(ViewMarginSpacing.small),
        ) {
            // Title with icon
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The image has no content description, so accessibility services treat it as
                // decorative. The tint recolors the whole drawable to the highlight token, and
                // only its height is fixed, so its width follows the drawable's aspect ratio.
                Image(
                    painter = painterResource(challenge.icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(DesignTokenColor.colorSemanticIconHighlight),
                    modifier = Modifier.height(24.dp),
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = challenge.title,
                    style = CmtFont.titleSmall,
                    color = DesignTokenColor.colorSemanticTextDefault,
                )
            }

            Spacer(Modifier.height(Spacing.small))

            // Summary
            CmtHtmlText(
                text = challenge.summary,
                style = CmtFont.bodySmall.copy(color = DesignTokenColor.colorSemanticTextDefault),
            )

            Spacer(Modifier.height(Spacing.small))

            // Date range and status chips
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Date chip
                PastChallengeChip(
                    text = DateRanges.formatWeekRange(challenge.startDate),
                    textColor = DesignTokenColor.colorSemanticTextDefault,
                    backgroundColor = DesignTokenColor.colorSemanticIconAltLight.copy(alpha = 0.2f),
                )

                // Status chip based on completion
                when {
                    // The branches are checked in order, and the row's SpaceBetween pushes any
                    // status chip to the right edge. If both goalMet and milesMet are true, the
                    // win branch is taken. If milesMet is false, the miles-to-go chip shows
                    // whatever goalMet is. If goalMet is false and milesMet is true, no branch
                    // matches and the date chip stands alone.
                    challenge.goalMet && challenge.milesMet -> {
                        // Even when both goals are met, an empty rewardAmount shows no status
                        // chip, because the win text needs an amount to fill its format argument.
                        if (challenge.rewardAmount.isNotEmpty()) {
                            PastChallengeChip(
                                text = stringResource(R.string.challenge_card_win, challenge.rewardAmount),
                                textColor = DesignTokenColor.colorSemanticTextSuccess,
                                backgroundColor = DesignTokenColor.colorSemanticDatavizFillDefault,
                            )
                        }
                    }

                    !challenge.milesMet -> {
                        // Uses the error text and background tokens to mark the challenge as short
                        // on miles.
                        PastChallengeChip(
                            text = stringResource(R.string.challenge_card_miles_to_go),
                            textColor = DesignTokenColor.colorSemanticTextError,
                            backgroundColor = DesignTokenColor.colorSemanticBackgroundError,
                        )
                    }
                }
            }
        }
    }
}
