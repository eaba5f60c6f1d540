/*
 * Forwards an Android Lifecycle's events into a composable through a DisposableEffect that adds an
 * observer and removes it when the composable leaves the composition.
 */
package com.talvario.cmtfoundation.api.common.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onEvent] with each lifecycle event of [lifecycleOwner] while the composable is in the
 * composition.
 */
@Composable
fun ComposableLifecycle(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // Lets the observer call the newest onEvent after a recomposition without registering again.
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Keyed on the owner: when the owner changes, the old observer is disposed before a fresh one
    // is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { source, event -> currentOnEvent.value(source, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
