/*
 * Draws a circular progress ring of equal arcs, one per unit of maxValue or a single arc for a
 * countdown with maxValue at most 1, around a filled disc with an icon on top. The inputs reduce
 * to a segment count, a highlighted count and one shared colour. A saveable list of per-segment
 * flags drives staggered colour animations, and the Canvas reads those colours when active or a
 * static colour when not.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import kotlin.math.PI

@Composable
fun SegmentedGraph(
    icon: Int,
    active: Boolean,
    progressDirection: String,
    isCountdown: Boolean,
    isFailed: Boolean,
    value: Int,
    maxValue: Int,
    modifier: Modifier = Modifier
) {
    val isLimitedCountdown = isCountdown && maxValue <= 1
    val numSegments = if (isLimitedCountdown) 1 else maxValue
    // Always at most numSegments, so the effect below never indexes past the list; e.g. negative
    // direction with maxValue 5 and value 2 highlights 3.
    val numHighlightedSegments =
        if (isLimitedCountdown && value <= maxValue) 1
        else if (progressDirection == "negative") (maxValue - value).coerceAtLeast(0).coerceAtMost(numSegments)
        else value.coerceAtMost(numSegments)
    val isFailedNegative = progressDirection == "negative" && isFailed
    // True for a countdown in the top quarter of its range, e.g. maxValue 4 with value 3 or 4.
    val isFullTimer = isCountdown && value <= maxValue && value >= (maxValue * .75f)

    // Keyed on the highlighted count, so a change recreates every flag as false and the fill
    // replays from dim.
    val segmentValues = rememberSaveable(numHighlightedSegments) {
        List(numSegments) { mutableStateOf(false) }
    }
    val segmentColor = if (!active) DesignTokenColor.colorSemanticIconAltLight
    else if (isFailedNegative) DesignTokenColor.colorSemanticBackgroundError
    else if (isLimitedCountdown && value == 0) DesignTokenColor.colorSemanticBackgroundBrand
    else if (isFullTimer) DesignTokenColor.colorSemanticBackgroundWarning
    else DesignTokenColor.colorSemanticBackgroundBrand
    // Unset flags give alpha 0.3; each segment waits 800 + 200 * index ms, so segment 2 starts
    // changing at 1200 ms.
    val animatedValues = segmentValues.mapIndexed { index, segmentValue ->
        animateColorAsState(
            targetValue = segmentColor.copy(alpha = if (segmentValue.value) 1f else .3f),
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 800 + (index * 200),
                easing = FastOutSlowInEasing
            ),
            label = "Segment ${index + 1} animation"
        ).value
    }
    // Setting flags here, after they start false, is what makes each colour animate instead of
    // appearing already lit.
    LaunchedEffect(numHighlightedSegments) {
        repeat(numHighlightedSegments) { index ->
            segmentValues[index].value = true
        }
    }
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.size(160.dp)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { rotationZ = -90f }
        ) {
            val strokeWidth = 12.dp.toPx()
            // Inset by half the stroke so the stroke stays inside the canvas.
            val radius = size.width / 2f - strokeWidth / 2f
            val gapSize = 4.dp.toPx()
            // Angle covered by half the stroke width (the round cap), in degrees
            val anglePerStroke = (strokeWidth / radius) * (90f / PI.toFloat())
            // A negative gap lengthens the single arc's sweep below, so its ends overlap rather
            // than leave a gap.
            val anglePerGap = if (isLimitedCountdown) -gapSize else (gapSize / radius) * (180f / PI.toFloat())

            val innerSizePx = 60.dp.toPx()

            // Each segment's footprint is its sweep, two caps and two gaps, and all footprints sum
            // to 360; e.g. 4 segments give a sweep of 90 - 2 * gap - 2 * cap.
            val remainingAngle = 360f - (numSegments * 2f * anglePerGap + numSegments * 2f * anglePerStroke)
            val anglePerSegment = remainingAngle / numSegments
            // Starting half a gap plus a cap past the top makes the visible space between
            // neighbouring caps 2 * anglePerGap everywhere, including across the top.
            var currentAngle = anglePerGap / 2 + anglePerStroke

            for (index in 0 until numSegments) {
                val color = if (active) animatedValues[index]
                else DesignTokenColor.colorSemanticIconAltLight.copy(alpha = if (index < numHighlightedSegments) 1f else .3f)
                drawArc(
                    color = color,
                    startAngle = currentAngle,
                    sweepAngle = anglePerSegment,
                    useCenter = false,
                    topLeft = Offset(size.width / 2 - radius, size.height / 2 - radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
                currentAngle += (anglePerStroke * 2 + anglePerSegment + anglePerGap * 2)
            }

            // Drawn after the arcs; the Box layers the icon over it.
            drawCircle(
                color = segmentColor,
                radius = innerSizePx
            )
        }
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
    }

}
