package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * [DataProcessor] that returns [StateTimeoutData] once the timeout of a [StateTimeoutConfiguration] expires.
 *
 * @param timeProvider [TimeProvider] used for the time of the [StateTimeoutData].
 * @param coroutineScope [CoroutineScope] of the collector.
 */
class StateTimeoutCollector(
    private val timeProvider: TimeProvider,
    coroutineScope: CoroutineScope,
) : DataProcessor<Configuration>(coroutineScope) {

    /**
     * Always throws. The cast runs first, so any other configuration type fails with
     * ClassCastException; a StateTimeoutConfiguration fails with IllegalStateException.
     */
    override suspend fun process(
        configuration: Configuration,
        data: BaseData?
    ): BaseData {
        configuration as StateTimeoutConfiguration
        throw IllegalStateException("unused")
    }

    fun collector(): suspend (StateTimeoutConfiguration) -> BaseData = ::awaitTimeout

    private suspend fun awaitTimeout(configuration: StateTimeoutConfiguration): BaseData {
        // delay takes milliseconds, so 90 seconds becomes 90000. Cancelling the scope during delay
        // ends this call without logging or returning data.
        val duration = TimeUnit.SECONDS.toMillis(configuration.timeoutSeconds)
        delay(duration)
        CompositeLogger.logError(javaClass.simpleName, "State timeout expired.", mapOf())
        return StateTimeoutData(timeProvider.getNanoTime())
    }

}
