/*
 * Backs the dispatcher interface with the kotlinx.coroutines default, IO and main dispatchers, and
 * makes Looper-bound dispatchers from Handlers.
 */
package com.talvario.sdk.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.android.asCoroutineDispatcher

class DispatchersImpl : Dispatchers {
    override val default: CoroutineDispatcher = Default
    /**
     * Each call creates a new Handler, so work runs on the thread that owns the given Looper.
     */
    override fun forLooper(looper: Looper): CoroutineDispatcher = Handler(looper).asCoroutineDispatcher(name = null)
    override val io: CoroutineDispatcher = IO
    override val main: CoroutineDispatcher = Main
}
