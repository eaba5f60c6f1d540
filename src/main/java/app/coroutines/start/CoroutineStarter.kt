/*
 * Starts a suspend lambda with a receiver. It creates the coroutine, intercepts it through the
 * completion's context and hands it Result.success(Unit) via ContinuationResumer.
 */
package app.coroutines.start

import app.coroutines.ContinuationResumer
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.resumeWithException

internal object CoroutineStarter
{
    @JvmStatic
    fun <R, T> startCoroutine(receiver: suspend R.() -> T, value: R, completion: Continuation<T>) {
        try {
            val intercepted = receiver.createCoroutineUnintercepted(value, completion).intercepted()
            ContinuationResumer.resumeCancellableWith(Result.success(Unit), intercepted)
        } catch (scoped: Throwable) {
            completion.resumeWithException(scoped)
            throw scoped
        }
    }

}
