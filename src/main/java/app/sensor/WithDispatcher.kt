package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the engine's SDK thread (the dispatchers' primary flow), as the dispatching
 * wrappers of the facade's managers do for their suspending calls; written from those callers
 * (`DispatchingDrareRia`, `DispatchedStateSource`, `DispatchingSensorDelegate`). Which of the six
 * dispatchers they used, nothing in the tree tells: the SDK thread is assumed.
 */
suspend fun <T> withDispatcher(dispatcherProvider: FlowSource, block: suspend CoroutineScope.() -> T): T =
    withContext(dispatcherProvider.primaryFlow, block)
