/*
 * Holds one card's index and its four animated values (vertical offset, scale, alpha, blur), and
 * moves all four together, either instantly or as one parallel animation.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

data class CardState(
        val index: Int,
        val offsetY: Animatable<Float, AnimationVector1D>,
        val scale: Animatable<Float, AnimationVector1D>,
        val alpha: Animatable<Float, AnimationVector1D>,
        val blur: Animatable<Float, AnimationVector1D>
) {
    /**
     * The four snaps run one after another without animating, so every value is already at its
     * target when this returns.
     */
    suspend fun snapTo(y: Float, s: Float, a: Float, b: Float) {
        offsetY.snapTo(y)
        scale.snapTo(s)
        alpha.snapTo(a)
        blur.snapTo(b)
    }

    /**
     * Animates all four values to their targets together; returns when all four have settled.
     */
    suspend fun animateTo(y: Float, s: Float, a: Float, b: Float) = coroutineScope {
        launch { offsetY.animateTo(y) }
        launch { scale.animateTo(s) }
        launch { alpha.animateTo(a) }
        launch { blur.animateTo(b) }
    }
}
