/*
 * Starts a drag gesture. It sets the shared in-progress flag that CardDeckDragUpdate checks before
 * it acts, and it stops both offset animations so that the gesture takes over from any running
 * settle animation.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import geometry.PagerMath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drag gesture start callback: marks the drag as in progress and halts running offset animations.
class CardDeckDragStart(
    private val coroutineScope: CoroutineScope,
    private val dragInProgress: MutableState<Boolean>,
    private val dragDownOffset: Animatable<Float, AnimationVector1D>,
    private val dragUpOffset: Animatable<Float, AnimationVector1D>
) : (PagerMath) -> Unit {
    override fun invoke(offset: PagerMath) {
        this.dragInProgress.value = true
        // Animatable.stop suspends, so it needs a coroutine, and it cancels any animateTo still
        // running on that Animatable.
        this.coroutineScope.launch {
            dragDownOffset.stop()
            dragUpOffset.stop()
        }
    }
}
