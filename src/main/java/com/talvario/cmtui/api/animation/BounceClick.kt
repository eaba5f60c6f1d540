/*
 * Scales a composable up while a pointer is held on it, but still runs onClick as a normal click
 * with no ripple. A remembered press state drives an animated scale that the graphics layer
 * applies, and a pointer handler flips that state.
 */
package com.talvario.cmtui.api.animation

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.bounceClick(
    onClick: () -> Unit,
) = composed {
    val buttonState = remember { mutableStateOf(ButtonState.Idle) }
    // Animates toward 1.30 while Pressed and back to 1 when Idle, so a press grows the element by
    // 30 percent.
    val scale = animateFloatAsState(
        if (buttonState.value == ButtonState.Pressed) {
            1.30f
        } else 1f,)

    this
        .graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
        }
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        )
        .pointerInput(buttonState.value) {
            awaitPointerEventScope {
                if (buttonState.value != ButtonState.Pressed) {
                    // Passing false accepts a down even if another handler already consumed it.
                    awaitFirstDown(false)
                    buttonState.value = ButtonState.Pressed
                } else {
                    waitForUpOrCancellation()
                    buttonState.value = ButtonState.Idle
                }
            }
        }
}
