/*
 * Handles one step of an upward drag on a card stack by moving one of two Animatables by the drag
 * delta. Once the upward distance reaches the threshold, the index steps back by one, new target
 * lists go into the shared Ref holders, and that card animates to 0. Below the threshold, the card
 * just under the current index follows the drag at offScreenOffsetPx plus the offset.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

suspend fun onDragUp(
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
    dragUpOffset: Animatable<Float, AnimationVector1D>,
    offScreenThresholdPx: Float,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    offScreenOffsetPx: Float,
    dragInProgress: MutableState<Boolean>,
    currentCardIndex: MutableIntState,
    cardStates: SnapshotStateList<CardState>,
    cards: List<Any>,
    cardViewModel: CardViewModel,
    targetOffsets: Ref.ObjectRef<List<Float>>,
    initialOffsets: List<Float>,
    targetScales: Ref.ObjectRef<List<Float>>,
    initialScales: List<Float>,
    targetAlphas: Ref.ObjectRef<List<Float>>,
    initialAlphas: List<Float>,
    targetBlurs: Ref.ObjectRef<List<Float>>,
    initialBlurs: List<Float>
) {
    // While a drag-down is in progress, dragDownOffset follows the drag
    if (dragDownOffset.value > 0f) {
        // A positive dragDownOffset means a drag-down is already under way, so the delta goes
        // there and the upward handling is skipped.
        dragDownOffset.snapTo(dragDownOffset.value + dragAmount)
        return
    }

    // Otherwise dragUpOffset follows the drag
    dragUpOffset.snapTo(dragUpOffset.value + dragAmount)

    // Past the threshold: switch to the previous card
    if (dragUpOffset.value * -1 >= offScreenThresholdPx) {
        // dragUpOffset is negative when moving up and is negated before the check, so with a
        // threshold of 200 a value of -250 switches cards and -150 does not. The flag is cleared
        // even at index 0, where no switch follows.
        dragInProgress.value = false
        if (currentCardIndex.intValue > 0) {
            // The index is decremented first because notifyCurrentCard and each buildOffsets call
            // read the updated value.
            currentCardIndex.intValue -= 1
            notifyCurrentCard(cardStates, cards, currentCardIndex, cardViewModel)

            // The results are written through the Ref holders so the caller sees them after this
            // function returns.
            targetOffsets.element = buildOffsets(
                currentCardIndex,
                initialOffsets,
                offScreenOffsetPx
            )

            targetScales.element = buildOffsets(currentCardIndex, initialScales, 1f)
            targetAlphas.element = buildOffsets(currentCardIndex, initialAlphas, 1f)
            targetBlurs.element = buildOffsets(currentCardIndex, initialBlurs, 0f)
            // This runs concurrently with the slide-in below rather than being awaited.
            coroutineScope.launch {
                resetDragDown(
                    dragDownOffset,
                    offScreenOffsetPx,
                )
            }
            // This suspends for the 300 ms tween.
            cardStates[currentCardIndex.intValue].offsetY.animateTo( // Bring the previous card into view
                targetValue = 0f,
                animationSpec = tween(durationMillis = 300),
            )
        }
    } else {
        // Else, the previous card follows the drag
        cardStates.getOrNull(currentCardIndex.intValue - 1)?.offsetY?.snapTo(
            dragUpOffset.value + offScreenOffsetPx
        )
    }
}
