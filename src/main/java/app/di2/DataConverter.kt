package app.di2

/**
 * The converter the sensor collectors take to turn sensor events into data; it holds no state,
 * so callers make a new one where they need it. Its companion checks values a module provides.
 */
class DataConverter() : app.sensor.TriggerEventMapper, app.sensor.RecordedPhoneDataStore {
    /** The spies' factories build it with an ignored variant argument. */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    /** The recorded form of a display state (the display spy's; `SensorFlowAdapter` repeats it). */
    internal fun mapToModel(displayState: app.sensor.FlagProvider): com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData =
        com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData(displayState.getFlag())

    /** A trigger event's recorded form (the trigger spy's), at its time in nanos. */
    override fun toModel(event: app.sensor.TimedEvent): com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData =
        com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData(
            java.util.concurrent.TimeUnit.MILLISECONDS.toNanos(event.timeMillis)
        )

    /** A recorded trigger event as the significant-motion event it was (the playback trigger source's). */
    override fun toEntity(model: com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedTriggerEventData): app.sensor.TimedEvent =
        object : app.sensor.TimedEvent {
            override val timeMillis: Long = java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(model.timestamp)
            override val code: Int = android.hardware.Sensor.TYPE_SIGNIFICANT_MOTION
        }

    /** A recorded phone state as its value (the playback phone source's). */
    override fun indexOf(data: com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData): Int = data.state

    /** A phone state's recorded form. */
    override fun getPhoneData(index: Int): com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData =
        com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedPhoneData(index)

    companion object {
        /** Returns [value], or throws NullPointerException when a module provided null. */
        @JvmStatic
        fun <T> checkNotNull(value: T?): T =
            value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
