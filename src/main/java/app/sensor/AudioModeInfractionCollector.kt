/*
 * Turns each upstream value, a numeric audio mode, into an InfractionData record tagged
 * "AUDIO_MODE" and forwards it downstream. The record carries a nanosecond timestamp and a zone
 * offset, both taken from the source's time provider.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.FlowCollector

class AudioModeInfractionCollector(
    private val downstream: FlowCollector<Any?>,
    private val infractionSource: TimedFlowFactory,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The value must be a non-null Number, or the cast and `!!` throw. toInt truncates, so 2.9
        // becomes mode 2.
        val audioMode = value as Number?
        val modeId = audioMode!!.toInt()
        val clock = infractionSource.timeProvider
        val currentTimeClockNano = clock.getNanoTime()
        // The offset is computed for the same nano reading that is stored in the record, so the
        // two fields always agree.
        val offsetFromHeartbeat = clock.getZoneOffsetForTime(currentTimeClockNano)
        val infraction =
            InfractionData(
                "AUDIO_MODE",
                with(MetadataDecoder) { infractionSource.filterEngineTimeProvider.microsToMillis() },
                offsetFromHeartbeat,
                modeId,
                96,
                currentTimeClockNano,
            )
        downstream.emit(infraction)
    }
}
