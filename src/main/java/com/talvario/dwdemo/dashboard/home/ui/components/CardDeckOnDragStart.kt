/*
 * Clears both drag offsets at once when a drag begins, so each gesture counts from 0.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun onDragStart(
    dragDownOffset: Animatable<Float, AnimationVector1D>,
    dragUpOffset: Animatable<Float, AnimationVector1D>
) {
    dragDownOffset.snapTo(0f)
    dragUpOffset.snapTo(0f)
}
