package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Returns the drag-up offset to its baseline.
suspend fun dragDownReset(
	dragUpOffset: Animatable<Float, AnimationVector1D>
) {
	// Uses the default spring; suspends until the offset reaches 0 or the animation is cancelled.
	dragUpOffset.animateTo(0f)
}
