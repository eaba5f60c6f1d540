/*
 * Groups I/O, computation and main-thread dispatchers to pass as one dependency.
 */
package com.talvario.mobilesdk.util.internal

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {
    val ioDispatcher: CoroutineDispatcher
    val computeDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
}
