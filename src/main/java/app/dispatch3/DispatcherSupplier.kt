package app.dispatch3

import app.di2.Provider
import app.di2.SensorFlowAdapter
import app.sensor.MiscUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.T_2
import kotlinx.coroutines.e0_2

class DispatcherSupplier(val source: MiscUtils, val kind: Int) : Provider {
    /**
     * Kind 0 returns the shared T_2.a instance. Any other kind builds a new dispatcher on every
     * call.
     */
    override fun get(): Any = when(kind) {
        0 -> T_2.a.also {
            SensorFlowAdapter.checkNotNullReturn(it)
        }
        else -> newSingleThreadDispatcher(source)
    }
    companion object {
        @JvmStatic
        fun newSingleThreadDispatcher(utils: MiscUtils) : e0_2 {
            // Each call owns a new single-thread executor.
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val created = e0_2(service)
            return created
        }
    }
}
