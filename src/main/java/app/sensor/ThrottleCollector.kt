/*
 * Converts each trigger event into a significant motion record stamped with the owner's clock,
 * battery level and converted engine time, then emits it downstream.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottleCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: ThrottleOperator
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val triggerEvent = value as TimedEvent
        // Any throw while gathering these values is reported through the owner and drops the event
        // instead of failing the flow.
        val triggerData = try {
            SignificantMotionData(
                triggerEvent.timeMillis,
                owner.timeProvider.nanoTime,
                owner.batteryInfo.level(),
                "UNKNOWN",
                with(MetadataDecoder) { owner.filterEngineTimeProvider.microsToMillis() },
                0L
            )
        } catch (e: Throwable) {
            ThrottleOperator.reportCollectorError(owner, e)
            null
        } ?: return
        downstream.emit(triggerData)
    }
}
