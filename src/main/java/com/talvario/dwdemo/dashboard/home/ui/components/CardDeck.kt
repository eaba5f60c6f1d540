/*
 * Renders a vertical stack of cards where dragging down sends the top card off screen and dragging
 * up pulls the previously dismissed card back. Each card's offset, scale, alpha and blur live in a
 * CardState built from resting values once the cards list arrives. buildOffsets shifts those
 * values by the current index, and the drag progress moves every lower card toward the slot above
 * it. The gesture callbacks drive two Animatables, one per direction; on release they change the
 * current index, rebuild the targets and animate all cards to them. The view model is told which
 * card is on top at the start and after each release.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

import app.dashboard.cardui.CardUiState

import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun <T> CardDeck(
    cardViewModel: CardViewModel,
    cards: List<T>,
    baseCardDistance: Dp,               // Distance between stacked cards
    offScreenThreshold: Dp,             // Threshold for dismissing cards
    offScreenOffset: Dp,                // How far off-screen to move dismissed cards
    modifier: Modifier = Modifier,
    content: @Composable (card: T) -> Unit
) {
    // Converts Dp to pixels by multiplying by the density factor, so 16.dp at density 2.5 gives
    // 40px.
    val density = LocalDensity.current.density
    val baseCardDistancePx = baseCardDistance.value * density
    val offScreenThresholdPx = offScreenThreshold.value * density
    val offScreenOffsetPx = offScreenOffset.value * density

    val coroutineScope = rememberCoroutineScope()
    // Down drags are tracked here with a lower bound of 0, so pulling up never makes this
    // negative; upward travel goes to dragUpOffset instead.
    val dragDownOffset = remember { Animatable(0f).apply { updateBounds(lowerBound = 0f) } }
    val dragUpOffset = remember { Animatable(0f) }
    var dragInProgress by remember { mutableStateOf(false) }
    // Direction of the current gesture, decided in onVerticalDrag and reset to false after each
    // release or cancel.
    var dragDown by remember { mutableStateOf(false) }
    val cardStates = remember { mutableStateListOf<CardState>() }
    // Index of the card on top; cards before it are dismissed. Kept as a state object so
    // buildOffsets and notifyCurrentCard can read the live value.
    val currentCardIndex = remember { mutableIntStateOf(0) }

    // Resting offsets shrink geometrically so that lower cards bunch up behind the top one
    val initialOffsets = List(cards.size) { index ->
        if (index == 0) 0f
        else (1 - 0.8f.pow(index)) * -baseCardDistancePx / (1 - 0.8f)
    }
    // With baseCardDistancePx 10 the resting offsets are 0, -10, -18, -24.4, approaching -50, so
    // each lower card peeks out higher. buildOffsets then puts dismissed cards at
    // offScreenOffsetPx and shifts the rest up by the current index.
    var targetOffsets = buildOffsets(currentCardIndex, initialOffsets, offScreenOffsetPx)
    // Recomputed only when the down drag changes. Each card moves from its own target toward the
    // target of the card before it by the drag progress, so at progress 0.5 a card resting at -10
    // behind one at 0 goes to -5, and the stack advances as the top card is pulled.
    val offsets = remember(dragDownOffset.value) {
        targetOffsets.indices.map { index ->
            val bottomCardOffset = targetOffsets[index]
            val topCardOffset = if (index > 0) targetOffsets[index - 1] else 0f
            lerp(bottomCardOffset, topCardOffset, dragProgress(dragDownOffset, offScreenThresholdPx))
        }
    }
    // Smooths the interpolated values; the drag effect below hands their current values to each
    // CardState.
    val animOffsets = offsets.mapIndexed { index, offset ->
        animateFloatAsState(offset, label = "offset_$index")
    }

    // Each card is 10 percent smaller than the one before it, so index 3 rests at 0.7.
    val initialScales = List(cards.size) { index -> 1f - (index * .1f) }
    var targetScales = buildOffsets(currentCardIndex, initialScales, 1f)
    val scales = remember(dragDownOffset.value) {
        targetScales.indices.map { index ->
            val bottomCardScale = targetScales[index]
            val topCardScale = if (index > 0) targetScales[index - 1] else 1f
            lerp(bottomCardScale, topCardScale, dragProgress(dragDownOffset, offScreenThresholdPx))
        }
    }
    val animScales = scales.mapIndexed { index, scale ->
        animateFloatAsState(scale, label = "scale_$index")
    }

    // Only the first three cards are visible; dismissed cards take the fill of 1.
    val initialAlphas = List(cards.size) { index -> if (index < 3) 1f else 0f }
    var targetAlphas = buildOffsets(currentCardIndex, initialAlphas, 1f)
    val alphas = remember(dragDownOffset.value) {
        targetAlphas.indices.map { index ->
            val bottomCardAlpha = targetAlphas[index]
            val topCardAlpha = if (index > 0) targetAlphas[index - 1] else 1f
            lerp(bottomCardAlpha, topCardAlpha, dragProgress(dragDownOffset, offScreenThresholdPx))
        }
    }
    val animAlphas = alphas.mapIndexed { index, alpha ->
        animateFloatAsState(alpha, label = "alpha_$index")
    }

    // Blur grows by 5 per step down the stack. The top slot and dismissed cards get 0, so no
    // render effect is set for them.
    val initialBlurs = List(cards.size) { index -> index * 5f }
    var targetBlurs = buildOffsets(currentCardIndex, initialBlurs, 0f)
    val blurs = remember(dragDownOffset.value) {
        targetBlurs.indices.map { index ->
            val bottomCardBlur = targetBlurs[index]
            val topCardBlur = if (index > 0) targetBlurs[index - 1] else 0f
            lerp(bottomCardBlur, topCardBlur, dragProgress(dragDownOffset, offScreenThresholdPx))
        }
    }
    val animBlurs = blurs.mapIndexed { index, blur ->
        animateFloatAsState(blur, label = "blur_$index")
    }

    // Rebuilds every CardState from the resting values and returns to the first card whenever a
    // different cards list is passed in.
    LaunchedEffect(cards) {
        cardStates.clear()
        currentCardIndex.intValue = 0
        cardStates.addAll(
            cards.indices.map { index ->
                CardState(
                    index = index,
                    offsetY = Animatable(initialOffsets[index]),
                    scale = Animatable(initialScales[index]),
                    alpha = Animatable(initialAlphas[index]),
                    blur = Animatable(initialBlurs[index])
                )
            }
        )

        // Notify initial card
        notifyCurrentCard(cardStates, cards, currentCardIndex, cardViewModel)
    }

    // Relaunched on every change of the down drag, cancelling the previous run, so lower cards
    // always chase the latest interpolated values.
    LaunchedEffect(dragDownOffset.value) {
        // The top card follows the finger while it is dragged
        if (dragInProgress) {
            // Only while a finger is down; after release the top card is moved by
            // animateCardsToTargets instead.
            cardStates[currentCardIndex.intValue].offsetY.snapTo(dragDownOffset.value)
        }

        // Cards before the current index are left alone, since they are off screen or being moved
        // by the up drag.
        for (index in currentCardIndex.intValue + 1 until cards.size) {
            cardStates[index].animateTo(
                animOffsets[index].value,
                animScales[index].value,
                animAlphas[index].value,
                animBlurs[index].value
            )
        }
    }

    // Nothing is drawn until the effect above has filled cardStates.
    if (cardStates.isEmpty()) return

    // Reads the target lists at call time, so the reassignments in onDragEnd take effect. Launches
    // one coroutine per card so all cards animate at the same time rather than one after another.
    fun CoroutineScope.animateCardsToTargets() {
        for (index in cards.indices) {
            val cardState = cardStates[index]
            launch {
                cardState.animateTo(
                    targetOffsets[index],
                    targetScales[index],
                    targetAlphas[index],
                    targetBlurs[index]
                )
            }
        }
    }

    Box(
        modifier = modifier
            .padding(bottom = if (cards.size == 1) 20.dp else 0.dp)
            .pointerInput(cards) {
                // The detector is only installed when there are at least two cards, so a single
                // card cannot be dragged.
                if (cardStates.size >= 2) { // Only enable drag if more than one card
                    detectVerticalDragGestures(
                        onDragStart = {
                            dragInProgress = true
                            coroutineScope.launch {
                                // Each gesture starts from zero in both directions.
                                dragDownOffset.snapTo(0f)
                                dragUpOffset.snapTo(0f)
                            }
                        },
                        onVerticalDrag = { change, dragAmount ->
                            change.consume()
                            if (dragInProgress) {
                                val currentIndex = currentCardIndex.intValue
                                // Direction is only re-decided while no up pull has begun. A down
                                // drag that comes back above its start flips to the up branch,
                                // because dragDownOffset cannot go below 0.
                                if (dragUpOffset.value == 0f) {
                                    dragDown = dragDownOffset.value + dragAmount > 0f
                                }
                                coroutineScope.launch {
                                    if (dragDown) {
                                        dragDownOffset.snapTo(
                                            (dragDownOffset.value + dragAmount).coerceAtMost(offScreenThresholdPx)
                                        )
                                    } else if (currentIndex > 0) {
                                        // Pull the previously dismissed card back from off screen
                                        dragUpOffset.snapTo((dragUpOffset.value - dragAmount).coerceAtLeast(0f))
                                        // The previous card rises from offScreenOffsetPx by the
                                        // distance pulled; with an off-screen offset of 1000px and
                                        // a 300px pull it sits at 700px.
                                        cardStates[currentIndex - 1].offsetY.snapTo(offScreenOffsetPx - dragUpOffset.value)
                                    }
                                }
                            }
                        },
                        onDragEnd = {
                            dragInProgress = false
                            coroutineScope.launch {
                                val currentIndex = currentCardIndex.intValue
                                // The down drag is capped at the threshold, so only a drag that
                                // reaches the cap dismisses, and the last card is never dismissed.
                                if (dragDown && dragDownOffset.value >= offScreenThresholdPx && currentIndex < cards.size - 1) {
                                    // Move the top card off screen and reveal the next one
                                    cardStates[currentIndex].offsetY.animateTo(offScreenOffsetPx)
                                    // The index changes only after the card has finished moving
                                    // off screen, since animateTo suspends until then.
                                    currentCardIndex.intValue = currentIndex + 1
                                } else if (!dragDown && dragUpOffset.value >= offScreenThresholdPx && currentIndex > 0) {
                                    // Bring the previous card back on top
                                    currentCardIndex.intValue = currentIndex - 1
                                }
                                dragDown = false

                                // Targets are rebuilt after the index change so
                                // animateCardsToTargets sends each card to its slot in the new
                                // order. When neither branch fired, the same targets return the
                                // cards to their previous places.
                                targetOffsets = buildOffsets(currentCardIndex, initialOffsets, offScreenOffsetPx)
                                targetScales = buildOffsets(currentCardIndex, initialScales, 1f)
                                targetAlphas = buildOffsets(currentCardIndex, initialAlphas, 1f)
                                targetBlurs = buildOffsets(currentCardIndex, initialBlurs, 0f)
                                animateCardsToTargets()

                                // Snapping back to zero also relaunches the drag effect with
                                // progress 0.
                                dragDownOffset.snapTo(0f)
                                dragUpOffset.snapTo(0f)

                                // Notify viewModel about the new top card
                                notifyCurrentCard(cardStates, cards, currentCardIndex, cardViewModel)
                            }
                        },
                        onDragCancel = {
                            dragInProgress = false
                            dragDown = false
                            coroutineScope.launch {
                                // A cancelled gesture keeps the current index and sends every card
                                // back to its current target without notifying the view model.
                                animateCardsToTargets()
                                dragDownOffset.snapTo(0f)
                                dragUpOffset.snapTo(0f)
                            }
                        },
                    )
                }
            }
    ) {
        // Draw from the bottom of the stack so the top card ends up in front
        for (index in minOf(cards.size, cardStates.size) - 1 downTo 0) {
            // The smaller of the two sizes bounds the loop, so a new cards list cannot index past
            // cardStates before the reset effect rebuilds it. Dismissed cards have lower indices
            // and are drawn last, so a card pulled back slides over the current one.
            val cardState = cardStates[index]
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Animatable values are read inside the layer block, so their changes
                        // redraw the layer without recomposing the card.
                        translationY = cardState.offsetY.value
                        scaleX = cardState.scale.value
                        scaleY = cardState.scale.value
                        alpha = cardState.alpha.value
                        clip = true
                        shape = RoundedCornerShape(24)
                        val blurRadius = cardState.blur
                        // A zero radius sets no effect, which skips blurring for the top slot.
                        renderEffect = if (blurRadius.value == 0f) null else BlurEffect(
                            blurRadius.value,
                            blurRadius.value
                        )
                    },
            ) {
                content(cards[index])
            }
        }
    }
}

/**
 * Fraction of the threshold the down drag has covered, clamped to 0..1; with a 200px threshold a
 * 50px drag gives 0.25.
 */
fun dragProgress(
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    offScreenThresholdPx: Float,
): Float = (dragDownOffset.value / offScreenThresholdPx).coerceIn(0f, 1f)

/**
 * Shifts per-slot values by the current index: for index 1, values [a, b, c] and fill f the result
 * is [f, a, b], the same length as values.
 */
fun buildOffsets(
    currentCardIndex: MutableIntState,
    values: List<Float>,
    fill: Float,
): ArrayList<Float> {
    val result = ArrayList<Float>()
    // Cards already dismissed take the fill value, the rest move up the stack
    repeat(currentCardIndex.intValue) {
        result.add(fill)
    }
    // Drops as many trailing values as fill entries were added.
    result.addAll(values.take(values.size - currentCardIndex.intValue))
    return result
}

/**
 * Logs the card at the current index as appearing, but only if it is a CardUiState. Cards of any
 * other type, an empty deck or an index past the end produce no call.
 */
fun <T> notifyCurrentCard(
    cardStates: SnapshotStateList<CardState>,
    cards: List<T>,
    currentCardIndex: MutableIntState,
    cardViewModel: CardViewModel,
) {
    if (cardStates.isNotEmpty()) {
        if (currentCardIndex.intValue < cards.size) {
            val currentCard = cards[currentCardIndex.intValue] as? CardUiState
            if (currentCard != null) {
                cardViewModel.logCardAppear(currentCard)
            }
        }
    }
}
