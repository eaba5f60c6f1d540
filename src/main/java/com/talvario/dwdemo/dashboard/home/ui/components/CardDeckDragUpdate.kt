/*
 * Handles each vertical drag delta while a drag is in progress. It stores the delta's direction in
 * dragDown, which CardDeckDragEnd reads later, and then launches a coroutine that moves the deck
 * in that direction. Each launch receives the offsets, thresholds, card states, current index,
 * view model, and the initial and target offset, scale, alpha and blur values. Every update
 * launches a new coroutine that is neither joined nor cancelled here, so launches from quick
 * successive deltas can overlap.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputChange
import com.talvario.dwdemo.dashboard.home.viewmodel.CardViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Vertical drag update callback: records the drag direction and animates the deck while a drag is in progress.
class CardDeckDragUpdate(
    private val dragInProgress: MutableState<Boolean>,
    private val dragDown: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val dragUpOffset: Animatable<Float, AnimationVector1D>,
    private val offScreenOffsetPx: Float,
    private val dragDownOffset: Animatable<Float, AnimationVector1D>,
    private val offScreenThresholdPx: Float,
    private val cards: List<Any>,
    private val cardStates: SnapshotStateList<CardState>,
    private val currentCardIndex: MutableIntState,
    private val cardViewModel: CardViewModel,
    private val targetOffsets: Ref.ObjectRef<Any>,
    private val initialOffsets: List<Any>,
    private val targetScales: Ref.ObjectRef<Any>,
    private val initialScales: List<Any>,
    private val targetAlphas: Ref.ObjectRef<Any>,
    private val initialAlphas: List<Any>,
    private val targetBlurs: Ref.ObjectRef<Any>,
    private val initialBlurs: List<Any>
) : (PointerInputChange, Float) -> Unit {
    /**
     * floatValue is the vertical delta of this event; in Compose, y grows downward, so a positive
     * value means the finger moved down.
     */
    override fun invoke(change: PointerInputChange, floatValue: Float) {
        // Deltas that arrive before CardDeckDragStart sets the flag, or after CardDeckDragEnd
        // clears it, are ignored.
        if (this.dragInProgress.value) {
            // This is overwritten on every update, so the direction of the final delta decides how
            // the deck settles; for example, 4.5f gives true and -1f gives false.
            this.dragDown.value = floatValue > 0.0f
            if (this.dragDown.value) {
                this.coroutineScope.launch(block = onDragDownBlock(offScreenOffsetPx, floatValue, offScreenThresholdPx, dragUpOffset, dragDownOffset, currentCardIndex, dragInProgress, cardStates, cardViewModel, cards, initialOffsets, initialScales, initialAlphas, initialBlurs, targetOffsets, targetScales, targetAlphas, targetBlurs, this.coroutineScope))
            } else {
                // A delta of exactly 0f counts as upward and also reaches this branch.
                this.coroutineScope.launch(block = onDragUpBlock(floatValue, offScreenThresholdPx, offScreenOffsetPx, dragDownOffset, dragUpOffset, currentCardIndex, dragInProgress, cardStates, cardViewModel, cards, initialOffsets, initialScales, initialAlphas, initialBlurs, targetOffsets, targetScales, targetAlphas, targetBlurs, this.coroutineScope))
            }
        }
    }
}
