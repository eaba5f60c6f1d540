/*
 * Runs when a downward drag is released short of offScreenThresholdPx and animates the drag offset
 * and the current card's offsetY back to 0 together. At or past the threshold it does nothing.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun onDragDownEnd(
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    offScreenThresholdPx: Float,
    coroutineScope: CoroutineScope,
    cardStates: SnapshotStateList<CardState>,
    currentCardIndex: MutableIntState
) {
    if (dragDownOffset.value < offScreenThresholdPx) {
        coroutineScope.launch {
            dragDownOffset.animateTo(0f)
        }
        // Suspends until the card is back in place.
        cardStates[currentCardIndex.intValue]
            .offsetY
            .animateTo(0f)
    }
}
