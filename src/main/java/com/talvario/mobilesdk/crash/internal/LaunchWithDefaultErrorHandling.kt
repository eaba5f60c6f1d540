/*
 * Starts block in a new coroutine on this scope, with an exception handler that prints any
 * uncaught throwable, and returns the launched Job.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchWithDefaultErrorHandling(
    block: suspend () -> Unit,
) = CoroutineExceptionHandler { _, throwable ->
    println("Error in coroutine: $throwable")
}.let {
    launch(context = it) {
        block()
    }
}
