package app.sensor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * The engine's [HandlerProvider] (`StandaloneFactory` 11, the hub's `HandlerProvider()`), written from
 * its callers: the main looper's handler (the SDK dispatcher) and one worker thread's handler (the
 * sensor-flow dispatcher, the sensor callbacks), the thread started when first asked for.
 */
class HandlerProviderImpl : HandlerProvider {
    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    private val workerHandler = lazy {
        Handler(HandlerThread("sensor_flow").apply { start() }.looper)
    }

    override fun getMainHandler(): Handler = mainHandler.value

    override fun getWorkerHandler(): Handler = workerHandler.value
}
