package com.talvario.cmtutility.api.utils.extensions

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Clickable modifier without ripple effect when touched
 *
 * @param onClick Action when clicking
 * @return Modifier that handles clicks without a ripple
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Remembering the source inside composed keeps one instance per call site across
    // recompositions, and indication = null drops the ripple.
    clickable(indication = null, onClick = { onClick() }, interactionSource = remember { MutableInteractionSource() })
}
