package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/** Written from its caller: the collectors' source flow's `catch`, which logs the failure for its collector. */
class CollectorErrorHandler(private val source: SensorDataSourceBase) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        SensorDataSourceBase.logCollectorError(source, e)
    }
}
