package app.sensor

import app.sensor.MetadataDecoder.Companion.microsToMillis
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

/**
 * A significant-motion trigger as the engine's data (written from `TriggerSensorFlow`; the fields as
 * `ThrottleCollector` fills them: the trigger time, the clock's reading, the battery level, the engine time).
 */
internal fun TimedEvent.toTimedEvent(
    timeProvider: TimeProvider,
    batteryInfo: SensorStatus,
    filterEngineTimeProvider: FilterEngineTimeProvider,
): BaseData =
    SignificantMotionData(
        timeMillis,
        timeProvider.getNanoTime(),
        batteryInfo.accuracy,
        "UNKNOWN",
        filterEngineTimeProvider.microsToMillis(),
        0L,
    )
