package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Written from its caller: the body of a hardware-sensor collector's buffered flow, the flow the
 * collector runs while no configuration selects it. It reports the collector stopped (assumed: no
 * other code builds `CollectorStopData`, which the collector registry reads).
 */
class BufferedFlowLambda(private val collector: SensorDataSourceBase) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        flowCollector.emit(CollectorStopData(collector::class))
    }
}
