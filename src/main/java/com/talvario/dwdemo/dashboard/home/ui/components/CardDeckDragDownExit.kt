package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

// Moves the dragged card off screen when another card follows it, otherwise back to 0.
suspend fun dragDownExit(
	dragDownOffset: Animatable<Float, AnimationVector1D>,
	isNotLast: Boolean,
	offScreenOffsetPx: Float
) {
	// The last card has no successor to reveal, so it returns to 0 instead of leaving.
	val target = if (isNotLast) offScreenOffsetPx else 0.0f
	// 150 ms tween with the default easing.
	dragDownOffset.animateTo(target, tween(150))
}
