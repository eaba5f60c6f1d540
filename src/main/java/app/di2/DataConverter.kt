package app.di2

/**
 * The converter the sensor collectors take to turn sensor events into data; it holds no state,
 * so callers make a new one where they need it. Its companion checks values a module provides.
 */
class DataConverter() {
    /** The spies' factories build it with an ignored variant argument. */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    /** The recorded form of a display state (the display spy's; `SensorFlowAdapter` repeats it). */
    internal fun mapToModel(displayState: app.sensor.FlagProvider): com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData =
        com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedDisplayStateData(displayState.getFlag())

    companion object {
        /** Returns [value], or throws NullPointerException when a module provided null. */
        @JvmStatic
        fun <T> checkNotNull(value: T?): T =
            value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
