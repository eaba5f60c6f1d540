/*
 * Starts run as a new coroutine in this scope, with a CrashExceptionHandler installed as its
 * exception handler.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchRun(run: suspend () -> Unit) {
    launch(CrashExceptionHandler(CoroutineExceptionHandler.Key), block = { run() })
}
