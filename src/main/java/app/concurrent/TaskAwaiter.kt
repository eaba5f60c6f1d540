/*
 * Suspends until the task completes, then returns its result, rethrows its exception, or cancels
 * the coroutine when it was canceled without an exception; a task already complete returns at
 * once.
 */
package app.concurrent

import tasks.GeofenceRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> GeofenceRequest<T>.await(): T =
    if (isComplete) {
        exception?.let { throw it }
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        result
    } else
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(DirectExecutor) { if (this.exception == null && this.isCanceled) cont.cancel() else cont.resumeWith(this.exception?.let { Result.failure(it) } ?: Result.success(this.result)) }
        }
