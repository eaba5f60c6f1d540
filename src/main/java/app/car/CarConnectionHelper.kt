package app.car

import concurrency.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the Android Auto connection source is built on (written from its callers: the
 * detector's graph hands it to `CarConnectionFactoryImpl`, which creates `CarConnection`, a
 * LiveData that must be made on the main thread).
 */
class CarConnectionHelper : DispatcherProvider {
    override fun dispatcher(): CoroutineDispatcher = Dispatchers.Main
}
