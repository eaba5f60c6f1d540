package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the foreground-service code switches to (written from its callers). */
interface DispatcherProvider {
    val io: CoroutineDispatcher get() = Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
