/*
 * Wraps a downstream collector and turns each emitted number into a phone-call InfractionData,
 * stamped with the current time from the configured providers, before passing it on.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.FlowCollector

class InfractionEmitter(
    private val downstream: FlowCollector<Any?>,
    private val config: PhoneStateFlowSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Number fails this cast, so upstream must emit only numeric
        // infraction ids.
        val infractionTypeId = (value as Number).toInt()
        val now = config.timeProvider.getNanoTime()
        val nowMicros = config.timeProvider.getZoneOffsetForTime(now)
        val data = InfractionData(
            "PHONE_CALL",
            with(MetadataDecoder) { config.filterEngineTimeProvider.microsToMillis() }, nowMicros,
            infractionTypeId,
            96,
            now
        )
        downstream.emit(data)
    }
}
