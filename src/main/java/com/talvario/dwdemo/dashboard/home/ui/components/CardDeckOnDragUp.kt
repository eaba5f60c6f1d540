/*
 * Plays the upward-drag entry: the offset jumps to offScreenOffsetPx, then slides back to 0 over
 * 300 ms.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun onDragUpAnimation(dragDownOffset: Animatable<Float, AnimationVector1D>, offScreenOffsetPx: Float) {
    dragDownOffset.snapTo(offScreenOffsetPx)
    dragDownOffset.animateTo(0f, tween(300))
}
