/*
 * Exposes a flow's latest value as a read-only property. Construction blocks the thread until the
 * flow emits once, and later reads return the StateFlow value, which stays updated in scope.
 */
package com.talvario.sdk.internal.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

internal class CurrentValueDelegate<T>(
    flow: Flow<T>,
    scope: CoroutineScope,
) : ReadOnlyProperty<Any?, T> {

    private lateinit var stateFlow: StateFlow<T>

    init {
        runBlocking {
            stateFlow = flow.stateIn(scope)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        stateFlow.value
}
