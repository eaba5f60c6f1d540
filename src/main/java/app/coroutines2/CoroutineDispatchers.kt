/*
 * Groups the io and default coroutine dispatchers behind one interface.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatchers {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
