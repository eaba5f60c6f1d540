package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that wraps an `Int` value into a SCREEN_UNLOCKED [InfractionData]
 * and re-emits it to a downstream collector.
 */
class ScreenUnlockEmitter(
    val downstream: FlowCollector<Any?>,
    val clock: FlowTransformer,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any Number is accepted, and toInt truncates fractional values.
        val unlocked = (value as Number).toInt()

        // now is read once, so the zone offset and the record's last field describe the same
        // instant.
        val now = clock.timeProvider.getWallClockMillis()
        val zoneOffset = clock.timeProvider.getZoneOffsetForTime(now)

        val infraction = InfractionData(
            "SCREEN_UNLOCKED",
            with(MetadataDecoder) { clock.filterEngineTimeProvider.microsToMillis() },
            zoneOffset,
            unlocked,
            96,
            now,
        )

        downstream.emit(infraction)
    }
}
