/*
 * Groups the main, IO and default coroutine dispatchers behind one interface, so callers can be
 * handed other dispatchers. The empty companion lets standard() be called as
 * DispatcherProvider.standard(), returning the kotlinx Dispatchers ones.
 */
package com.talvario.realtimealert.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher

    companion object
}

fun DispatcherProvider.Companion.standard(): DispatcherProvider =
    object : DispatcherProvider {
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val default: CoroutineDispatcher = Dispatchers.Default
    }
