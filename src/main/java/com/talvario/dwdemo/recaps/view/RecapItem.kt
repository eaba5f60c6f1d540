/*
 * Renders one weekly recap entry as a rounded card: a score ring on the left, a text column with
 * the week range, a summary line and an optional trip count, and a tinted logo on the right. Every
 * part reads the same RecapItemScreenState. rewardAmount decides which summary string appears,
 * whether the logo appears and whether the unseen dot can appear. The unseen dot sits in the outer
 * Box rather than the Row, so it can align to the card's top end and draw over the content.
 */
package com.talvario.dwdemo.recaps.view

import app.recap.RecapItemScreenState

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.dwdemo.R
import com.talvario.dwdemo.myDriving.view.ScoreGraph

import app.weekly.DateRanges

/**
 * Stateless: the output depends only on recap and modifier, so callers refresh it by passing a new
 * state.
 */
@Composable
fun RecapItem(
    modifier: Modifier = Modifier,
    recap: RecapItemScreenState,
) {
    Box(
        modifier = modifier
            .background(DesignTokenColor.colorSemanticBackgroundAltLight, RoundedCornerShape(ShapeBorderRadius.large))
    ) {
        // The caller's modifier is applied here again, and on the Column below, so any padding or
        // size it carries also affects these inner layouts as well as the Box.
        Row(
            modifier = modifier.padding(ViewMarginSpacing.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
             // The arguments are positional: the overall score, then the distraction, speeding and
             // brake point losses in the order ScoreGraph takes them. Reordering them here changes
             // what the graph shows.
             ScoreGraph(
                 Modifier.size(80.dp),
                 7.dp,
                 32,
                 recap.overallScore,
                 recap.distractionPointLoss,
                 recap.speedingPointLoss,
                 recap.brakePointLoss,
             )

            Spacer(Modifier.width(ViewMarginSpacing.extraSmall))

            Column(
                modifier = modifier.fillMaxWidth(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is built only from startDate, through formatWeekRange.
                Text(
                    text = DateRanges.formatWeekRange(recap.startDate),
                    style = CmtFont.titleSmall,
                    color = DesignTokenColor.colorSemanticTextDefault,
                )

                Spacer(Modifier.height(ViewMarginSpacing.xxSmall))

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = if (recap.rewardAmount == 0) {
                            stringResource(R.string.DWDemo_discount_levels)
                        } else {
                            stringResource(R.string.DWDemo_steps_discount_v2, fromKmToMilesCorrected(recap.distanceInKm).toInt())
                        },
                        modifier = Modifier.width(96.dp),
                        style = CmtFont.bodySmall,
                        color = DesignTokenColor.colorSemanticTextAltLight,
                    )
                    // At zero trips the label is left out entirely rather than showing a count of
                    // 0.
                    if (recap.tripCount > 0) {
                        Text(
                            text = stringResource(R.string.DWDemo_install_trips, recap.tripCount),
                            style = CmtFont.bodySmall,
                            color = DesignTokenColor.colorSemanticTextHighlight,
                        )
                    }
                }
            }

            // The weighted Spacer gets only the width the unweighted children leave over, and the
            // logo follows it.
            Spacer(Modifier.weight(1f))

            if (recap.rewardAmount > 0) {
                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.ic_app_logo),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(DesignTokenColor.colorSemanticBackgroundAltMedium),
                )
            }

        }

        // Unseen indicator in the top end corner
        if (recap.rewardAmount > 0 && recap.isUnseen) {
            // Because it is drawn after the Row, this 10 dp brand-colored circle sits over it at
            // the top end, inset by 1 dp.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 1.dp, end = 1.dp)
                    .size(10.dp)
                    .background(
                        DesignTokenColor.colorSemanticBackgroundBrand,
                        CircleShape
                    )
            )
        }

    }
}
