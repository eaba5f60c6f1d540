/*
 * Settles the card stack when an upward drag ends. onDragUpEnd returns a short drag and its card
 * to their resting offsets. settleDragDownOnDragUpEnd brings a drag-down that was in progress back
 * to 0.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun onDragUpEnd(
    dragUpOffset: Animatable<Float, AnimationVector1D>,
    offScreenThresholdPx: Float,
    coroutineScope: CoroutineScope,
    offScreenOffsetPx: Float,
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    cardStates: SnapshotStateList<CardState>,
    currentCardIndex: MutableIntState
) {
    // With a threshold of 200, an offset of -150 gives 150, which is below 200, so the drag is
    // undone. At or past the threshold, nothing happens here.
    if (dragUpOffset.value * -1 < offScreenThresholdPx) {
        // Not dragged far enough: send the previous card back off screen
        coroutineScope.launch {
            // The snap and the animation run in order inside one coroutine, alongside the card
            // animation below.
            dragUpOffset.snapTo(0f)
            dragDownOffset.animateTo(0f)
        }
        // getOrNull makes this a no-op at index 0.
        cardStates.getOrNull(currentCardIndex.intValue - 1)?.offsetY?.animateTo(
            offScreenOffsetPx
        )
    }
}

suspend fun settleDragDownOnDragUpEnd(
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    cardStates: SnapshotStateList<CardState>,
    currentCardIndex: MutableIntState
) {
    // A drag-down was in progress: move everything back to rest
    if (dragDownOffset.value > 0f) {
        coroutineScope.launch {
            dragDownOffset.animateTo(0f)
        }
        // Unlike dragDownOffset, this animation is awaited.
        cardStates[currentCardIndex.intValue].offsetY.animateTo(0f)
    }
}
