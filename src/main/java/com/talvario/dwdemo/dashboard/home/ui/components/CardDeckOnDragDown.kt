/*
 * Processes one downward drag delta on the card deck. A pending upward drag is cancelled first.
 * Otherwise the delta accumulates in dragDownOffset until it reaches offScreenThresholdPx. At that
 * point the gesture ends, the front card animates away, currentCardIndex advances and the shared
 * target offset, scale, alpha and blur lists are rebuilt for the new index.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

suspend fun onDragDown(
    offScreenOffsetPx: Float,
    dragAmount: Float,
    offScreenThresholdPx: Float,
    dragUpOffset: Animatable<Float, AnimationVector1D>,
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    currentCardIndex: MutableIntState,
    dragInProgress: MutableState<Boolean>,
    cards: List<CardDefinition>,
    cardStates: SnapshotStateList<CardState>,
    cardViewModel: CardViewModel,
    targetOffsets: Ref.ObjectRef<List<Float>>,
    initialOffsets: List<Float>,
    targetScales: Ref.ObjectRef<List<Float>>,
    initialScales: List<Float>,
    targetAlphas: Ref.ObjectRef<List<Float>>,
    initialAlphas: List<Float>,
    targetBlurs: Ref.ObjectRef<List<Float>>,
    initialBlurs: List<Float>,
    coroutineScope: CoroutineScope
) {
    /* ---------- 1. Drag toward top ---------- */
    if (dragUpOffset.value < 0f) {
        // Launched separately so the reset runs alongside the suspending animateTo below rather
        // than before it.
        coroutineScope.launch {
            resetDragUpOffset(dragUpOffset)
        }

        // getOrNull makes this do nothing when the current card is the first, because index - 1 is
        // then -1.
        cardStates.getOrNull(currentCardIndex.intValue - 1)
            ?.offset
            ?.animateTo(offScreenOffsetPx)

        return
    }

    /* ---------- 2. Update drag ---------- */
    val newOffset = dragDownOffset.value + dragAmount
    // snapTo applies the value at once, so the offset follows the finger with no animation lag.
    dragDownOffset.snapTo(newOffset)

    // For example, with a threshold of 300, an offset of 280 plus a delta of 30 gives 310 and the
    // drag completes, while a total of 290 returns and waits for the next delta.
    if (!(dragDownOffset.value >= offScreenThresholdPx)) return

    /* ---------- 3. Drag completed ---------- */
    dragInProgress.value = false

    // With 3 cards, index 2 gives 2 < 2, which is false, so the last card springs back to 0
    // instead of leaving.
    val hasNextCard = currentCardIndex.intValue < cards.size - 1

    // Drag visual
    coroutineScope.launch {
        moveDragDownCard(dragDownOffset, hasNextCard, offScreenOffsetPx)
    }

    // Front card movement
    cardStates[currentCardIndex.intValue]
        .offset
        .animateTo(if (hasNextCard) offScreenOffsetPx else 0f, tween(150))

    // The animateTo above suspends, so the index advances only after the front card finishes its
    // 150 ms move.
    if (hasNextCard) {
        // Advance logical index
        currentCardIndex.intValue++

        // Trigger new card side effects
        notifyCurrentCard(
            cardStates,
            cards,
            currentCardIndex,
            cardViewModel
        )

        // Recompute targets based on NEW active index
        targetOffsets.element =
            buildOffsets(
                currentCardIndex,
                initialOffsets,
                offScreenOffsetPx
            )

        targetScales.element =
            buildOffsets(
                currentCardIndex,
                initialScales,
                1f
            )

        targetAlphas.element =
            buildOffsets(
                currentCardIndex,
                initialAlphas,
                1f
            )

        targetBlurs.element =
            buildOffsets(
                currentCardIndex,
                initialBlurs,
                0f
            )

    }

    // Clears the accumulated drag both after a dismissal and after the last card springs back.
    dragDownOffset.snapTo(0f)
}
