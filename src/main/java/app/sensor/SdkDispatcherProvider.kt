/*
 * Maps six dispatcher slots onto two handler-backed dispatchers and the three standard ones. The
 * main and worker handlers are wrapped once, at construction, so each slot returns the same
 * instance on every read.
 */
package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

class SdkDispatcherProvider(handlerProvider: HandlerProvider) : DispatcherProvider {
    /**
     * The name passed to asCoroutineDispatcher labels the dispatcher in its toString.
     */
    private val sdkDispatcher = handlerProvider.getMainHandler().asCoroutineDispatcher("sdk")
    private val sensorFlowDispatcher = handlerProvider.getWorkerHandler().asCoroutineDispatcher("sensor_flow")
    private val mainDispatcher = Dispatchers.Main
    private val ioDispatcher = Dispatchers.IO
    private val defaultDispatcher = Dispatchers.Default
    /**
     * This is an alias of the IO dispatcher, so tertiaryFlow and senaryFlow return the same
     * object.
     */
    private val secondaryIoDispatcher = ioDispatcher

    override val primaryFlow: CoroutineDispatcher
        get() = sdkDispatcher

    override val secondaryFlow: CoroutineDispatcher
        get() = sensorFlowDispatcher

    override val tertiaryFlow: CoroutineDispatcher
        get() = secondaryIoDispatcher

    override val quaternaryFlow: CoroutineDispatcher
        get() = mainDispatcher

    override val quinaryFlow: CoroutineDispatcher
        get() = defaultDispatcher

    override val senaryFlow: CoroutineDispatcher
        get() = ioDispatcher
}
