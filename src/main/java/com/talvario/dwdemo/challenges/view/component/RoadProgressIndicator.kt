package com.talvario.dwdemo.challenges.view.component

import android.graphics.BitmapFactory
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.dwdemo.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws a competitive road progress indicator for 2 players (user + NPC).
 * Two curved roads run up the canvas, each showing a car token at its player's score percentage.
 * Each car has a circle with a score badge and a small name badge beside it.
 */
@Composable
fun RoadProgressIndicator(
    config: RoadProgressIndicatorConfig
) {
    val context = LocalContext.current
    val resources = context.resources

    // Car, crown and blur bitmaps, decoded once
    val carBitmap = remember {
        BitmapFactory.decodeResource(resources, R.drawable.ic_car_top_view)
            .asImageBitmap()
    }
    val crownBitmap = remember {
        BitmapFactory.decodeResource(resources, R.drawable.ic_crown_white)
            .asImageBitmap()
    }
    val blurBitmap = remember {
        BitmapFactory.decodeResource(resources, R.drawable.ic_blur)
            .asImageBitmap()
    }

    val textMeasurer = rememberTextMeasurer()
    val me = stringResource(R.string.global_profile_me)

    // The four colors spread evenly over the height. The road fades from the dark shade at the top
    // into roadColor by one third of the way down, and stays roadColor below that.
    val roadGradientBrush = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF1C1833),
            config.roadEndColor,
            config.roadEndColor,
            config.roadEndColor
        ),
    )

    // 800 ms tween, started after an 800 ms delay
    val animationSpec = tween<Int>(800, 800)

    // Starts at 40 and is moved to the real score, so the car animates towards it
    val targetUserScore = rememberSaveable(config.userScore) { mutableIntStateOf(40) }

    val animatedUserScore by animateIntAsState(
        targetValue = targetUserScore.intValue,
        animationSpec = animationSpec,
        label = "User car animation"
    )

    // The effect runs after composition, so the animation first sees 40 and then moves to the real
    // score. It reruns whenever the score changes.
    LaunchedEffect(config.userScore) {
        targetUserScore.intValue = config.userScore
    }

    val targetNpcScore = rememberSaveable(config.npcScore) { mutableIntStateOf(40) }

    val animatedNpcScore by animateIntAsState(
        targetValue = targetNpcScore.intValue,
        animationSpec = animationSpec,
        label = "NPC car animation"
    )

    LaunchedEffect(config.npcScore) {
        targetNpcScore.intValue = config.npcScore
    }

    Canvas(modifier = Modifier.fillMaxSize()) {
        val w = size.width
        val h = size.height

        // -- Road paths (relative to canvas size) --

        // User's road: from below the bottom edge to above the top edge
        val userPath = Path().apply {
            // The road starts and ends 2% beyond the canvas, so its butt ends are never visible.
            moveTo(w * 0.4f, h * 1.02f)
            quadraticBezierTo(
                w * 0.55f, h * 0.9f,
                w * 0.45f, h * 0.7f
            )
            lineTo(w * 0.3f, h * 0.4f)
            quadraticBezierTo(
                w * 0.25f, h * 0.3f,
                w * 0.32f, h * 0.2f
            )
            lineTo(w * 0.5f, h * -0.02f)
        }

        // NPC's road: from below the bottom edge to above the top edge
        val npcPath = Path().apply {
            moveTo(w * 0.56f, h * 1.02f)
            quadraticBezierTo(
                w * 0.68f, h * 0.88f,
                w * 0.58f, h * 0.68f
            )
            lineTo(w * 0.43f, h * 0.38f)
            quadraticBezierTo(
                w * 0.395f, h * 0.3f,
                w * 0.445f, h * 0.23f
            )
            lineTo(w * 0.645f, h * -0.02f)
        }

        // Animated user score only when animateScores is set;
        // read inside the draw scope so only drawing is invalidated
        val drawnUserScore = if (config.animateScores) {
            animatedUserScore
        } else {
            config.userScore
        }
        drawCar(
            roadBrush = roadGradientBrush,
            config = config,
            blurBitmap = blurBitmap,
            textMeasurer = textMeasurer,
            carIconBitmap = carBitmap,
            crownBitmap = crownBitmap,
            score = drawnUserScore,
            targetScore = config.userScore,
            name = me,
            path = userPath,
            isUser = true
        )
        // Animated NPC score only when animateScores is set
        val drawnNpcScore = if (config.animateScores) {
            animatedNpcScore
        } else {
            config.npcScore
        }
        drawCar(
            roadBrush = roadGradientBrush,
            config = config,
            blurBitmap = blurBitmap,
            textMeasurer = textMeasurer,
            carIconBitmap = carBitmap,
            crownBitmap = crownBitmap,
            score = drawnNpcScore,
            targetScore = config.npcScore,
            name = config.npcName,
            path = npcPath,
            isUser = false
        )
    }
}

/**
 * Draws one player's road, progress line and car, plus the score, name and crown badges.
 *
 * For the player who lost, the progress line is extended with a curve beside the road
 * and the car is placed along that extended line.
 */
fun DrawScope.drawCar(
    roadBrush: Brush,
    config: RoadProgressIndicatorConfig,
    blurBitmap: ImageBitmap,
    textMeasurer: TextMeasurer,
    carIconBitmap: ImageBitmap,
    crownBitmap: ImageBitmap,
    score: Int,
    targetScore: Int,
    name: String,
    path: Path,
    isUser: Boolean
) {
    val strokeWidth = 30.dp.toPx()

    drawPath(
        path = path,
        brush = roadBrush,
        style = Stroke(width = strokeWidth)
    )

    // forceClosed is false, so length and positions run only along the open road, with no closing
    // segment back to the start.
    val pathMeasure = PathMeasure()
    pathMeasure.setPath(path, forceClosed = false)

    val trackLength = pathMeasure.length
    // A score of 100 reaches only progressCapFraction of the road. For example, with a length of
    // 1000 px and a fraction of 0.8, a score of 50 puts the car at 400 px.
    val carDistance = trackLength * config.progressCapFraction

    val isUserWon = config.isUserWon

    // temp path for drawing progress, can modify
    var pathToDrawDistance = carDistance * (score / 100f)

    // This is the car's spot at the drawn score. It is also the pivot for the extended curve and
    // for the badges.
    var pos = pathMeasure.getPosition(pathToDrawDistance)
    var tempPathForDrawingProgress = Path()
    pathMeasure.getSegment(
        0f,
        pathToDrawDistance,
        tempPathForDrawingProgress,
        startWithMoveTo = true
    )

    // isUserWon is compared with true and false, so when it is null neither player gets the
    // extended curve. The crown check below also fails, so no crown is drawn.
    if ((isUser && isUserWon == false) || (!isUser && isUserWon == true)) {
        // The losing player's line curves off beside the road, turned by the road direction at its target score
        val currentPathTangentPoint: Offset =
            pathMeasure.getTangent(carDistance * (targetScore / 100f))

        // 90deg added to get the normal of the tangent
        val normalAngle = atan2(
            currentPathTangentPoint.y.toDouble(),
            currentPathTangentPoint.x.toDouble()
        ).toFloat() + (Math.PI / 2).toFloat()

        val currentRunnerRoadCenter = pos

        // Both points are placed in an unrotated frame above the car and then turned by the normal
        // angle around the car. roadLine1 is the control point and roadLine2 is the end. The end
        // goes 80 px left for the user and 80 px right for the NPC, so the two curves bend in
        // opposite directions.
        val roadLine1 = rotateAround(
            angle = normalAngle,
            point = Offset(pos.x, pos.y - 80f),
            center = currentRunnerRoadCenter
        )
        val roadLine2 = rotateAround(
            angle = normalAngle,
            point = Offset(if (isUser) pos.x - 80f else pos.x + 80f, pos.y - 120f),
            center = currentRunnerRoadCenter
        )

        tempPathForDrawingProgress.quadraticBezierTo(
            roadLine1.x,
            roadLine1.y,
            roadLine2.x,
            roadLine2.y
        )

        // The measure is switched to the extended path, so the later position, segment and tangent
        // all follow the curve instead of the road. This must stay after the quadraticBezierTo
        // call.
        pathMeasure.setPath(tempPathForDrawingProgress, forceClosed = false)
        // The car's share of the extended line is score divided by targetScore, so the car reaches
        // the curve's tip only when the animation ends. For example, with score 30 and targetScore
        // 60 the car sits halfway along the extended line.
        pathToDrawDistance = pathMeasure.length *
            (if (targetScore == 0) 1f else score.toFloat() / targetScore)

        pos = pathMeasure.getPosition(pathToDrawDistance)

        tempPathForDrawingProgress = Path()

        pathMeasure.getSegment(
            0f,
            pathToDrawDistance,
            tempPathForDrawingProgress,
            startWithMoveTo = true
        )
    }

    val lineColor =
        if (isUser) config.userProgressColor ?: config.progressColor
        else config.progressColor

    // Progress line from the start of the road up to the car
    drawPath(
        path = tempPathForDrawingProgress,
        color = lineColor,
        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
    )

    // tangent at car's position for rotation
    val forwardTangentPoint = pathMeasure.getTangent(pathToDrawDistance)
    // the car faces along the road
    val parallelRotationAngle = atan2(
        forwardTangentPoint.y,
        forwardTangentPoint.x
    ) + (Math.PI / 2).toFloat()
    // This converts radians to degrees for rotate(). The car turns around its own center.
    val rotationDegrees = (180 / Math.PI).toFloat() * parallelRotationAngle

    rotate(degrees = rotationDegrees, pivot = pos) {
        // The car is drawn as wide as the road stroke.
        drawBitmapCentered(carIconBitmap, pos, strokeWidth)
    }

    if (config.showScores) {
        // Score badge beside the car
        val egoVelvet =
            rotateAround(
                angle = parallelRotationAngle,
                point = Offset(if (isUser) pos.x - 160f else pos.x + 160f, pos.y - 20f),
                center = pos
            )

        // This value is used in dp for the badge radius. It is also used as the blurred name's
        // width, which makes that 28 dp.
        val circleRadius = 28f
        drawCircle(
            color = DesignTokenColor.colorSemanticDatavizIndicator,
            radius = circleRadius.dp.toPx(),
            center = egoVelvet
        )

        // When the score is blurred, the blur bitmap replaces the score text entirely.
        if ((isUser && config.userScoreBlurred) || (!isUser && config.npcScoreBlurred)) {
            drawBitmapCentered(
                bitmap = blurBitmap,
                center = egoVelvet,
                size = 48.dp.toPx()
            )
        } else {
            // Only the user can override the shown text. The NPC always shows the drawn, possibly
            // animated, number.
            val displayScore = if (isUser && config.userScoreDisplay != null) {
                config.userScoreDisplay
            } else {
                score.toString()
            }
            val scoreText = displayScore
            val textLayoutResult = textMeasurer.measure(
                text = scoreText,
                style = CmtFont.titleMediumEmphasized
            )
            drawText(
                textLayoutResult = textLayoutResult,
                color = DesignTokenColor.colorSemanticTextInverse,
                topLeft = Offset(
                    egoVelvet.x - textLayoutResult.size.width / 2f,
                    egoVelvet.y - textLayoutResult.size.height / 2f
                )
            )
        }

        // Name badge beside the score badge
        val nameBadgeCenter = Offset(
            if (isUser) egoVelvet.x - 80f else egoVelvet.x + 80f,
            egoVelvet.y - 60f
        )

        drawCircle(
            color = DesignTokenColor.colorSemanticIconInverse,
            radius = 16.dp.toPx(),
            center = nameBadgeCenter
        )
        drawCircle(
            color = DesignTokenColor.colorSemanticDatavizFillDefault,
            radius = 13.dp.toPx(),
            center = nameBadgeCenter
        )
        // name
        if (isUser || !config.npcNameBlurred) {
            val nameText = name
            val nameLayout = textMeasurer.measure(
                text = nameText,
                style = CmtFont.labelSmallButton
            )
            drawText(
                textLayoutResult = nameLayout,
                color = DesignTokenColor.colorSemanticTextInverse,
                topLeft = Offset(
                    nameBadgeCenter.x - nameLayout.size.width / 2f,
                    nameBadgeCenter.y - nameLayout.size.height / 2f
                )
            )
        } else {
            // Only the NPC name can be blurred. The user's name is always drawn.
            drawBitmapCentered(
                bitmap = blurBitmap,
                center = nameBadgeCenter,
                size = circleRadius.dp.toPx()
            )
        }

        // crown for the winner
        if ((isUser && isUserWon == true) || (!isUser && isUserWon == false)) {
            // The crown sits up and outward of the name badge, on the side away from the other
            // road.
            val crown = nameBadgeCenter.copy(
                x = if (isUser) nameBadgeCenter.x - 30f else nameBadgeCenter.x + 30f,
                y = nameBadgeCenter.y - 45f
            )
            // Only the user's crown is tilted, by 60 degrees, toward its outer side.
            rotate(degrees = if (isUser) -60f else 0f, pivot = crown) {
                drawBitmapCentered(
                    bitmap = crownBitmap,
                    center = crown,
                    size = 20.dp.toPx()
                )
            }
        }
    }
}

/** Draws a bitmap scaled to [size] pixels wide, preserving aspect ratio, centered at [center]. */
fun DrawScope.drawBitmapCentered(
    bitmap: ImageBitmap,
    center: Offset,
    size: Float
) {
    // The height follows from the width and the aspect ratio. For example, a 100×50 bitmap with
    // size 30 is drawn at 30×15.
    val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
    // Size is truncated to whole pixels before the height is derived.
    val (w, h) = size.toInt() to (size.toInt() / aspectRatio).toInt()
    // The whole bitmap is scaled into the destination, centered on center.
    drawImage(
        image = bitmap,
        srcOffset = IntOffset.Zero,
        srcSize = IntSize(bitmap.width, bitmap.height),
        dstOffset = IntOffset(center.x.toInt() - w / 2, center.y.toInt() - h / 2),
        dstSize = IntSize(w, h)
    )
}

/** Rotates [point] around [center] by [angle] radians. */
fun rotateAround(angle: Float, point: Offset, center: Offset): Offset {
    // This is a standard 2D rotation about center. With y pointing down, a positive angle turns
    // clockwise: a point 10 px right of center, turned by π/2, ends 10 px below it.
    val relativeX = point.x - center.x
    val relativeY = point.y - center.y
    return Offset(
        x = cos(angle) * relativeX + center.x - sin(angle) * relativeY,
        y = relativeX * sin(angle) + center.y + relativeY * cos(angle)
    )
}
