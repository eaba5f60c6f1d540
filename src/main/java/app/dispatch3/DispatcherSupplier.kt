/*
 * Provider that hands out coroutine dispatchers chosen by an integer kind: either the shared
 * default dispatcher or one backed by its own single-thread executor.
 */
package app.dispatch3

import javax.inject.Provider
import dagger.internal.Preconditions
import app.sensor.MiscUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class DispatcherSupplier(val source: MiscUtils, val kind: Int) : Provider<Any> {
    /**
     * Kind 0 returns the shared Dispatchers.Default instance. Any other kind builds a new dispatcher on every
     * call.
     */
    override fun get(): Any = when(kind) {
        0 -> Dispatchers.Default.also {
            // Dagger's check throws if a provided value is null.
            Preconditions.checkNotNullFromProvides(it)
        }
        else -> newSingleThreadDispatcher(source)
    }
    companion object {
        @JvmStatic
        fun newSingleThreadDispatcher(utils: MiscUtils) : ExecutorCoroutineDispatcher {
            // Each call starts a new executor. Closing the returned dispatcher shuts that executor
            // down.
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val created = service.asCoroutineDispatcher()
            return created
        }
    }
}
