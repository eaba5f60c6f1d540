package com.talvario.sdk.internal.util

import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Blocks the calling thread until the flow has emitted its first value.
 */
internal fun <T> currentValue(
    flow: Flow<T>,
    scope: CoroutineScope,
): ReadOnlyProperty<Any?, T> =
    CurrentValueDelegate(flow, scope)
