package app.dispatch2

import app.coroutines2.CoroutineDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider2 : CoroutineDispatchers {
    override val default: CoroutineDispatcher = Dispatchers.Default
    /**
     * Only default and io override CoroutineDispatchers; main and unconfined are extra members of
     * this class.
     */
    val mainDispatcher = Dispatchers.Main
    override val io: CoroutineDispatcher = Dispatchers.IO
    val unconfinedDispatcher = Dispatchers.Unconfined
    val ioDispatcher: CoroutineDispatcher get() = io
    val defaultDispatcher: CoroutineDispatcher get() = default
    /** The engine pieces' own dispatcher (`dispatcher`/`dispatcher()` in the activity manager and the state inserter): default, assumed. */
    val dispatcher: CoroutineDispatcher get() = default
}
