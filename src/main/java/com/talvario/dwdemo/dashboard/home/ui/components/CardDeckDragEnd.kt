/*
 * Settles the card deck when a drag gesture ends, using the direction that CardDeckDragUpdate
 * stored in dragDown from the last drag delta. The in-progress flag is cleared first. A downward
 * drag then launches one block, and an upward drag launches two blocks in the same scope. These
 * blocks share the offsets, card states and current card index.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drag gesture end callback: settles the deck depending on the last drag direction.
class CardDeckDragEnd(
    private val dragInProgress: MutableState<Boolean>,
    private val dragDown: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val dragDownOffset: Animatable<Float, AnimationVector1D>,
    private val offScreenThresholdPx: Float,
    private val cardStates: SnapshotStateList<CardState>,
    private val currentCardIndex: MutableIntState,
    private val dragUpOffset: Animatable<Float, AnimationVector1D>,
    private val offScreenOffsetPx: Float
) : () -> Unit {
    override fun invoke() {
        // Clearing this before launching makes CardDeckDragUpdate ignore any later drag deltas, so
        // they cannot start new animations while the deck settles.
        this.dragInProgress.value = false
        // dragDown holds the sign of the last delta only, so a last delta of 3f takes this branch
        // and a last delta of 0f or -2f takes the upward path.
        if (this.dragDown.value) {
            this.coroutineScope.launch(block = onDragDownEndBlock(dragDownOffset, offScreenThresholdPx, this.coroutineScope, cardStates, currentCardIndex))
            // Returning here keeps the two upward blocks from also running after a downward drag.
            return
        }
        // This launch and the next one start together and neither waits for the other, so the two
        // blocks run at the same time.
        this.coroutineScope.launch(block = onDragUpEndBlock(dragUpOffset, offScreenThresholdPx, this.coroutineScope, offScreenOffsetPx, dragDownOffset, cardStates, currentCardIndex))
        this.coroutineScope.launch(block = onDragUpEndSettleBlock(dragDownOffset, this.coroutineScope, cardStates, currentCardIndex))
    }
}
