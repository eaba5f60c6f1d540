package app.coroutines.start

import app.coroutines.CoroutineState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.j0_2

internal object UnconfinedRunner
{
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun <R, T> runUnconfined(scope: CoroutineState<T>, value: R, receiver: suspend R.() -> T): Any? {
        // Runs the block on the calling thread. A thrown exception becomes an exceptional result
        // instead of escaping.
        val result = try {
            receiver.startCoroutineUninterceptedOrReturn(value, scope)
        } catch (coroutineSingletons: Throwable) {
            CompletedExceptionally(coroutineSingletons, false)
        }
        // If the block suspended, the coroutine is already running elsewhere and its state must not be touched.
        // Otherwise, the coroutine has completed synchronously.
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val proposedUpdate = scope.makeCompletingOnce(result)
        // This outcome makes the caller suspend instead of receiving a value.
        if (proposedUpdate === j0_2.b) return COROUTINE_SUSPENDED
        // An exceptional final state is rethrown to the caller.
        if (proposedUpdate is CompletedExceptionally) throw proposedUpdate.cause
        return j0_2.c(proposedUpdate)
    }
}
