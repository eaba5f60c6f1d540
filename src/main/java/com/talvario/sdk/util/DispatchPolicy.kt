/*
 * Provides lambdas that pick a coroutine dispatcher from a Dispatchers receiver.
 */
package com.talvario.sdk.util

import android.os.HandlerThread
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher

internal fun defaultPolicy(publishToMainThread: Boolean? = null): Dispatchers.() -> CoroutineDispatcher = {
    when (publishToMainThread) {
        true -> main
        false -> io
        else -> {
            // The choice is made when the lambda runs, not when defaultPolicy is called. A thread
            // without a looper gets null from myLooper, so it picks io.
            if(Looper.myLooper()!= Looper.getMainLooper()) io else main
        }
    }
}

internal fun handlerPolicy(): Dispatchers.() -> CoroutineDispatcher = {
    val thread = Thread.currentThread()
    if (thread is HandlerThread) {
        // Uses the current HandlerThread's own looper, so work returns to that thread. Any other
        // thread falls back to main.
        forLooper(thread.looper)
    } else {
        main
    }
}
