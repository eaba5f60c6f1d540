/*
 * Draws a circular progress gauge for a RingItem: a background circle, a progress arc whose sweep
 * animates towards value relative to maxValue, and centred text with a lock icon when there is no
 * value. Danger and warning thresholds choose the colour pair. A value above maxValue switches the
 * arc to a sweep gradient and adds an overlapping arc for the part beyond one full turn. The
 * drawArc extension draws each of these round-capped arcs centred in the canvas, and a bottom
 * label sits below the ring.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.dwdemo.R

@Composable
fun Ring(config: RingItem, modifier: Modifier = Modifier) {
    Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
    ) {
        // Keyed on config.value, so a new value recreates this state at 0 and the effect below
        // then sets the real target; on first display the arc therefore grows from empty.
        val targetProgress = rememberSaveable(config.value) {
            mutableFloatStateOf(0f)
        }
        LaunchedEffect(config.value) {
            // A null value (locked ring) targets 0, so no progress is animated.
            targetProgress.floatValue = config.value?.toFloat() ?: 0f
        }
        // The arc waits 800 ms, then eases over 800 ms. Only the sweep follows this animated
        // value, while the colours and the over-max choice use the final value at once.
        val animatedFloat = animateFloatAsState(
            targetProgress.floatValue,
            animationSpec = tween(
                durationMillis = 800,
                delayMillis = 800,
                easing = FastOutSlowInEasing
            ),
            label = "Ring animation"
        )
        Box(contentAlignment = Alignment.Center) {
            Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Rotating by -90 degrees moves angle 0 from the right-hand side to
                            // the top, so arcs starting at 0 begin at 12 o'clock and run
                            // clockwise.
                            rotationZ = -90f
                        }
            ) {
                val strokeWidth = 8.dp.toPx()
                // Only the width is read, so the ring's diameter follows the canvas width.
                val canvasSize = size.width
                // The radius is inset by half the stroke so the stroke's outer edge meets the
                // canvas edge; for example, a 100 px canvas with a 20 px stroke gives 50 − 10 =
                // 40.
                val radius = (canvasSize / 2) - (strokeWidth / 2)

                // Danger is checked before warning and both checks are inclusive. With
                // dangerThreshold 5 and warningThreshold 10, a value of 3 takes the danger
                // colours, 7 takes the warning colours and 12 takes the normal pair; a null value
                // also uses the normal pair.
                var (ringBackground, progressColor) = if (config.value == null) {
                    config.backgroundColor to config.foregroundColor
                } else if (config.dangerThreshold != null && config.value!! <= config.dangerThreshold!!) {
                    config.dangerBackgroundColor to config.dangerForegroundColor
                } else if (config.warningThreshold != null && config.value!! <= config.warningThreshold!!) {
                    config.warningBackgroundColor to config.warningForegroundColor
                } else {
                    config.backgroundColor to config.foregroundColor
                }

                drawCircle(
                        color = ringBackground,
                        radius = radius,
                        style = Stroke(width = strokeWidth)
                )

                config.value?.let { v ->
                    val isOverMax = v.toFloat() / config.maxValue > 1f
                    // With the animation finished, a value of 150 against maxValue 100 gives 1.5 ×
                    // 360 = 540 degrees. The first arc below is then drawn as a full circle.
                    val sweepAngle =
                            (animatedFloat.value / config.maxValue.toFloat()) * 360f

                    val progressBrush = SolidColor(progressColor)
                    val gradientStart = Color(0xFF188B64)
                    val gradientEnd = Color(0xFF21F0AA)

                    // Above maxValue, the whole arc takes a sweep gradient around the centre from
                    // gradientStart to gradientEnd; otherwise it uses the threshold-chosen solid
                    // colour.
                    val brush = if (isOverMax) {
                        Brush.sweepGradient(
                                Pair(0f, gradientStart),
                                Pair(1f, gradientEnd)
                        )
                    } else {
                        progressBrush
                    }
                    drawArc(brush, sweepAngle, strokeWidth, radius)

                    // Dot in the gradient's start colour at the start of the arc
                    if (isOverMax && sweepAngle > 0f) {
                        // A 0.01-degree arc with round caps renders as a dot at angle 0, where the
                        // sweep gradient's ends meet. The dot covers that seam with the start
                        // colour.
                        drawArc(
                                SolidColor(gradientStart),
                                .01f,
                                strokeWidth,
                                radius
                        )
                    }

                    // Part of the value beyond a full circle
                    if (sweepAngle > 360) {
                        // The overflow arc is drawn over the gradient in the solid colour; for
                        // example, 540 % 360 = 180, which covers the first half of the ring. A
                        // sweep of exactly 360 adds nothing.
                        drawArc(progressBrush, sweepAngle % 360f, strokeWidth, radius)
                    }
                }
            }

            Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
            ) {
                if (config.value == null) {
                    // The lock icon replaces the number when value is null.
                    Image(
                            painterResource(R.drawable.ic_locked),
                            contentDescription = null,
                            modifier = Modifier.padding(bottom = 4.dp)
                    )
                } else {
                    // Values above zero are white; zero or negative values get a faint translucent
                    // tint.
                    Text(
                            text = config.value.toString(),
                            color = if (config.value!! > 0) Color.White else Color(0x3321F0AA),
                            style = CmtFont.titleLarge.copy(
                                    fontSize = 28.sp
                            )
                    )
                }

                if (config.showSeparator) {
                    // The separator line spans 35% of the column's width.
                    Box(
                            modifier = Modifier
                                .fillMaxWidth(0.35f)
                                .height(1.dp)
                                .background(Color(0xFFC3C5C7))
                    )
                }
                Text(
                        text = config.innerLabel,
                        color = DesignTokenColor.colorSemanticTextAltLight,
                        style = CmtFont.bodySmall.copy(
                                fontSize = 14.sp
                        )
                )
            }
        }
        Spacer(modifier = Modifier.height(Spacing.xxSmall))
        Text(
                text = config.bottomLabel,
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.bodyLarge
        )
    }
}

/**
 * The arc starts at angle 0, which is the top inside Ring's rotated canvas. Its square bounds of
 * side 2 × radius are centred in the draw area, and the round caps extend each end by half the
 * stroke width.
 */
fun DrawScope.drawArc(brush: Brush, sweepAngle: Float, strokeWidth: Float, radius: Float) {
    val style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
    val arcStart = Offset(size.width / 2 - radius, size.height / 2 - radius)
    drawArc(
            brush = brush,
            startAngle = 0f,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = arcStart,
            size = Size(radius * 2, radius * 2),
            alpha = 1f,
            style = style
    )
}
