/*
 * Gives injectable access to default, IO, main and Looper-bound coroutine dispatchers.
 */
package com.talvario.sdk.util

import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher

interface Dispatchers {
    val default: CoroutineDispatcher
    fun forLooper(looper: Looper): CoroutineDispatcher
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
}
