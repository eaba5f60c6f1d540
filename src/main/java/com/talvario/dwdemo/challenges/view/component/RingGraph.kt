/*
 * Draws a circular progress ring with a centred icon, where the ring shows the share of maxValue
 * that value has not yet reached. The remaining fraction is worked out on each recomposition, held
 * in saved state, and animated so the drawn arc follows it after a delay.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import app.progress.GoalCardMapper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

@Composable
fun RingGraph(
    icon: Int,
    active: Boolean,
    progressDirection: String,
    value: Int,
    maxValue: Int,
    modifier: Modifier = Modifier
) {
    // Only values above maxValue are capped; a negative value passes through and gives progress
    // above 1.
    val clampedValue = if (value > maxValue) maxValue else value
    // Example: value 3, maxValue 4 gives 1 - 0.75 = 0.25. The floor on the divisor keeps a
    // maxValue of 0 from dividing by zero.
    val progress = 1f - clampedValue.toFloat() / maxValue.toFloat().coerceAtLeast(Float.MIN_VALUE)
    // The colour is worked out from the raw value, not the capped one.
    val progressColor = GoalCardMapper.progressColor(value, maxValue, progressDirection, false)
    // Keyed on progress, so a new progress creates fresh state starting at 1.0, a full ring.
    val targetProgress = rememberSaveable(progress) { mutableFloatStateOf(1.0f) }

    // After an 800 ms delay, the animation runs for 800 ms from the current value toward the
    // target.
    val animatedValue by animateFloatAsState(
        targetValue = targetProgress.floatValue,
        animationSpec = tween(
            delayMillis = 800,
            durationMillis = 800,
            easing = FastOutSlowInEasing,
        ),
        label = "Ring animation"
    )

    // Runs after composition, so the ring first aims at full and then moves on to the real
    // progress.
    LaunchedEffect(progress) {
        targetProgress.floatValue = progress
    }

    Box(modifier = modifier.size(160.dp), contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.aspectRatio(1f).graphicsLayer {
                // Turning the canvas by -90 degrees moves angle 0 from three o'clock to twelve
                // o'clock.
                rotationZ = -90f
            },
            onDraw = {
                val strokeWidth = 12.dp.toPx()
                val radius = size.width / 2f - strokeWidth / 2f

                //Background ring
                //Active ring uses the progress color at 30% alpha.
                //Inactive ring uses the alt-light icon color at 30% alpha.
                drawCircle(
                    color = (if (active) progressColor else DesignTokenColor.colorSemanticIconAltLight).copy(alpha = 0.3f),
                    radius = radius,
                    style = Stroke(width = strokeWidth)
                )

                if (active) {
                    //Progress ring
                    if (progress > 0f) {
                        // A progress of 0.25 gives a 90 degree sweep. The check above reads
                        // progress, not the animated value.
                        drawArc(
                            color = progressColor,
                            startAngle = 0f,
                            sweepAngle = 360f * (animatedValue),
                            useCenter = false,
                            topLeft = Offset(size.width / 2f - radius, size.height / 2f - radius),
                            size = Size(radius * 2f, radius * 2f),
                            alpha = 1f,
                            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                        )
                    }
                }

                //Center button
                drawCircle(
                    color = if (active) progressColor else DesignTokenColor.colorSemanticIconAltLight,
                    radius = 60.dp.toPx()
                )
            }
        )

        // The icon is drawn on top of the centre circle, and it has no content description.
        Image(
            painter = painterResource(icon),
            contentDescription = null
        )
    }
}
