package com.talvario.dwdemo.myDriving.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import kotlin.math.PI

/**
 * Each point takes 3.6 degrees, so the score plus the three losses close the ring only when they
 * add up to 100.
 */
@Composable
fun ScoreGraph(
    modifier: Modifier = Modifier,
    arcWidth: Dp,
    fontSize: Int,
    overallScore: Double?,
    brakePointLoss: Double = 0.0,
    distractionPointLoss: Double = 0.0,
    speedingPointLoss: Double = 0.0,
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The -90 degree rotation moves drawArc's zero angle from three o'clock to twelve, so
        // segments run clockwise from the top; the Text is outside the Canvas and stays upright.
        androidx.compose.foundation.Canvas(
            Modifier
                .fillMaxSize()
                .graphicsLayer { rotationZ = -90f }
        ) {
            val localWidth = arcWidth.toPx()
            // Subtracting half the stroke keeps the stroke's outer edge inside the canvas.
            val radius = size.width / 2 - localWidth / 2

            // Angle (in degrees) taken up by half the stroke width at the arc's radius
            val segmentSweep = arcWidth.toPx() / radius * (90f / PI.toFloat())
            // A null score draws a faint full track, and the text shows "--".
            if (overallScore == null) {
                drawCircle(
                    color = DesignTokenColor.colorSemanticBackgroundBrand.copy(alpha = 0.2f),
                    radius = radius,
                    style = Stroke(width = localWidth)
                )
            } else if (overallScore == 100.0) {
                // Exactly 100 draws one solid ring with no segment gaps or caps.
                drawCircle(
                    color = DesignTokenColor.colorSemanticBackgroundBrand,
                    radius = radius,
                    style = Stroke(width = localWidth)
                )
            } else {
                // List order sets the clockwise order of segments; the score is truncated, so 87.9
                // counts as 87 points.
                val data = listOf(
                    overallScore.toInt().toDouble() to DesignTokenColor.colorSemanticBackgroundBrand,
                    speedingPointLoss to DesignTokenColor.colorSpeeding,
                    distractionPointLoss to DesignTokenColor.colorDistraction,
                    brakePointLoss to DesignTokenColor.colorBraking,
                )

                // Round caps extend each arc by segmentSweep at both ends, so starting one cap in
                // and shortening the sweep by two caps makes each segment, caps included, cover
                // exactly its own sweep.
                var startAngle = segmentSweep
                data.forEach {
                    val (value, color) = it
                    if (value == 0.0) return@forEach
                    // Example: score 80 with losses 10, 6 and 4 gives sweeps of 288, 36, 21.6 and
                    // 14.4 degrees, 360 in all.
                    val sweep = value.toFloat() * 3.6f
                    // Values below 2 are not drawn but still advance startAngle, leaving an empty
                    // gap of their size.
                    if (value >= 2) {
                        drawArc(
                            color = color,
                            startAngle = startAngle,
                            sweepAngle = sweep - 2 * segmentSweep,
                            useCenter = false,
                            topLeft = Offset(size.width / 2 - radius, size.height / 2 - radius),
                            size = Size(radius * 2, radius * 2),
                            alpha = 1f,
                            style = Stroke(
                                width = localWidth,
                                cap = StrokeCap.Round
                            )
                        )
                    }
                    // Advances by the full sweep, so the next segment starts where this one's cap
                    // ends.
                    startAngle += sweep
                }
            }
        }
        val scoreAndTextColor = if (overallScore != null) {
            "${overallScore.toInt()}" to DesignTokenColor.colorSemanticTextDefault
        } else {
            "--" to DesignTokenColor.colorSemanticBackgroundBrand.copy(alpha = 0.3f)
        }
        Text(
            text = scoreAndTextColor.first,
            color = scoreAndTextColor.second,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
