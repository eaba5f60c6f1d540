/*
 * Draws a half-circle score gauge with a fixed background arc, an animated score arc with a dot at
 * its tip, the score text, and either 0/100 labels at the arc ends plus a message, or a 0/100 row
 * under the gauge. DiscountArcProgress stacks these layers in a Box and hands each arc to DrawArc.
 * DrawArc turns a value into a sweep angle through DiscountArcProgressConfig and paints it on a
 * Canvas. DrawArc keeps a saved target that starts at 0 and is raised to the score after
 * composition, so the score arc grows from zero on a linear tween. The flag
 * hasToDrawTextBelowProgressBar picks which label layout is used and sets the bottom padding.
 */
package com.talvario.cmtui.api.dashboard.discount.discountArcProgress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.dashboard.discount.ArcScoreConfig
import com.talvario.cmtutility.api.utils.extensions.noRippleClickable

/**
 * Only an ArcScoreConfig.Score gets a coloured score arc; any other config shows the background
 * arc, score text and labels alone. The whole column takes taps without a ripple, and with onClick
 * null a tap does nothing.
 */
@Composable
fun DiscountArcProgress(
    arcScoreConfig: ArcScoreConfig,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = DiscountArcProgressConfig.strokeWidth,
    progressColor: Color = DesignTokenColor.colorSemanticDatavizFillDefault,
    endCircleColor: Color = DesignTokenColor.colorSemanticDatavizIndicator,
    progressTextStyle: TextStyle = CmtFont.titleXXL,
    hasToDrawTextBelowProgressBar: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // With labels below the arc the bottom padding is 0; otherwise ViewMarginSpacing.medium is
    // added under the message.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(bottom = if (hasToDrawTextBelowProgressBar) 0.dp else ViewMarginSpacing.medium).noRippleClickable {
                onClick?.invoke()
            }
    ) {
        // Children of this Box draw in order, so the score arc is painted over the background arc
        // and the score text over both.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
        ) {
            // This inner Box sizes to the background arc, so the 0 and 100 labels align to its
            // bottom corners, where the arc ends.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
            ) {
                // Draw bg arc
                DrawArc(
                    progress = ArcScoreConfig.Empty(),
                    progressColor = DesignTokenColor.colorSemanticDatavizBackground,
                    strokeWidth = strokeWidth,
                    animate = false
                )
                // Draw 0 and 100 labels at the arc ends
                if (!hasToDrawTextBelowProgressBar) {
                    // Both labels are padded inward by ViewMarginSpacing.medium and shifted
                    // vertically by Size.arcScoreOffset from the bottom corners.
                    Text(
                        text = "0",
                        style = CmtFont.bodyExtraSmallEmphasized,
                        color = DesignTokenColor.colorSemanticTextDefault,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = ViewMarginSpacing.medium)
                            .offset(y = Size.arcScoreOffset)
                    )
                    Text(
                        text = "100",
                        style = CmtFont.bodyExtraSmallEmphasized,
                        color = DesignTokenColor.colorSemanticTextDefault,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = ViewMarginSpacing.medium)
                            .offset(y = Size.arcScoreOffset)
                    )
                }
            }

            // Draw score arc
            if (arcScoreConfig is ArcScoreConfig.Score)
                // animate makes this arc grow from zero, and circularEnd adds the dot that marks
                // the current score.
                DrawArc(
                    progress = arcScoreConfig,
                    progressColor = progressColor,
                    strokeWidth = strokeWidth,
                    circularEnd = true,
                    endCircleColor = endCircleColor,
                    animate = true
                )
            // Draw arc bar score
            DiscountArcProgressScore(
                arcScoreConfig = arcScoreConfig,
                modifier = Modifier.align(
                    if (hasToDrawTextBelowProgressBar) Alignment.Center
                    else Alignment.BottomCenter
                ),
                progressTextStyle = progressTextStyle
            )
        }
        // Exactly one footer is shown: the 0/100 row below the arc, or the config's message
        // rendered as HTML text, which may hold tags such as <b>.
        if (hasToDrawTextBelowProgressBar) {
            // draw 0 and 100 below arc bar
            Spacer(modifier = Modifier.height(Spacing.xxSmall))
            DrawTextBelowArcProgressBar(
                startText = "0", endText = "100"
            )

        } else {
            CmtHtmlText(
                text = arcScoreConfig.message,
                style = CmtFont.bodySmall.copy(
                    color = DesignTokenColor.colorSemanticTextDefault,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.fillMaxWidth().padding(top = ViewMarginSpacing.small)
                    .align(Alignment.CenterHorizontally),
            )
        }
    }
}

/**
 * The preview uses an Empty config, so it shows the background arc, end labels, score text and
 * message, but no score arc.
 */
@Preview
@Composable
fun DiscountArcProgressPreview() =
    DiscountArcProgress(
        arcScoreConfig = ArcScoreConfig.Empty(
            message = "Good driving, review your trips to improve!\nYou’re in the top <b>30%</b> of RoadClub drivers."
        )
    )

/**
 * Paints one arc for the given score. With animate false it draws the final sweep at once, and
 * with animate true it draws the eased value that moves toward the score.
 */
@Composable
private fun DrawArc(
    progress: ArcScoreConfig,
    progressColor: Color,
    strokeWidth: Dp,
    endCircleColor: Color = DesignTokenColor.colorSemanticDatavizIndicator,
    circularEnd: Boolean = false,
    animate: Boolean = true
) {
    // Keyed on score, so a new score gets a fresh state at 0. rememberSaveable keeps the value
    // when the screen is recreated. animateFloatAsState starts at its first target, so a restored
    // arc appears at its score without replaying the animation.
    val target = rememberSaveable(progress.score) { mutableFloatStateOf(0f) }
    val animation by animateFloatAsState(
        targetValue = target.floatValue,
        animationSpec = tween(
            durationMillis = DiscountArcProgressConfig.animationDuration,
            delayMillis = DiscountArcProgressConfig.animationDelay,
            easing = LinearEasing,
        ),
        label = "Arc animation"
    )

    // Raising the target after the first composition is what starts the animation from 0. For
    // example, a score of 70 runs the tween from 0 to 70 after the configured delay.
    LaunchedEffect(progress.score) {
        target.floatValue = progress.score.toFloat()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(modifier = Modifier.aspectRatio(DiscountArcProgressConfig.aspectRatio)) {
            // The arc is the upper half of a circle centered on the bottom edge
            val arcCenter = Offset(
                x = size.width / 2,
                y = size.height
            )
            // The radius equals the canvas height, so the circle touches the top edge and the half
            // circle spans twice the height across.
            val arcRadius = size.height

            val arcPath = Path().apply {
                // On an empty path, forceMoveTo = false just starts the path at the arc's first
                // point. A non-animated arc takes its sweep straight from the score.
                arcTo(
                    rect = Rect(center = arcCenter, radius = arcRadius),
                    startAngleDegrees = DiscountArcProgressConfig.startAngle,
                    sweepAngleDegrees = DiscountArcProgressConfig.sweepAngle(if (animate) animation else progress.score.toFloat()),
                    forceMoveTo = false
                )
            }

            // Round caps stretch each end of the arc by half the stroke width.
            drawPath(
                path = arcPath,
                color = progressColor,
                style = Stroke(
                    width = strokeWidth.toPx(),
                    cap = StrokeCap.Round,
                )
            )
            // The dot's diameter equals the stroke width. Its position comes from the animated
            // value, so it rides the arc's tip as the arc grows.
            if (circularEnd)
                drawCircle(
                    color = endCircleColor,
                    radius = strokeWidth.toPx() / 2,
                    center = DiscountArcProgressConfig.circleOffset(
                        arcCenter.x,
                        arcRadius,
                        animation,
                    )
                )
        }
    }
}
