package app.sensor

import app.di2.ProvisionChecks
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Cases 1, 2, 4-11, 13-16 and 18 of `ServiceFactory11`, which the sensor graph (the initializer and its singletons) uses;
 * its other cases build other graphs' classes. Joined: 2's `ServiceAvailability` is
 * `GoogleApiAvailability`, 8's `DatabaseCleanup` the collector registry `SensorStateHub`, 18's
 * `DeviceInfo` the device info `BuildMaster`; 11 builds the [HandlerProvider] `HandlerProviderImpl`.
 */
class StandaloneFactory(val n: Int) : dagger.internal.Provider<Any> {

    constructor(n: Int, extra: Any?) : this(n)

    override fun get(): Any {
        return when (n) {
            // Default Gson, unlike keys 5 and 6, which set the builder field first.
            7 -> Gson()
            13 -> TransitionChannel(0)
            10 -> TransitionChannel(1)
            9 -> LocationHolder()
            2 -> {
                val availability = GoogleApiAvailability.getInstance()
                ProvisionChecks.checkNotNullReturn(availability)
                availability
            }
            18 -> BuildMaster()
            11 -> HandlerProviderImpl()
            14 -> BufferedCollector()
            4 -> NullRecorder()
            16 -> UppercaseTextProvider()
            6 -> {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.serializeNulls()
                gsonBuilder.create()
            }
            // Builds the same configuration as key 6.
            5 -> {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.serializeNulls()
                gsonBuilder.create()
            }
            8 -> SensorStateHub()
            15 -> TimeAndPrecisionConverter()
            1 -> PlaybackStub()
            else -> throw AssertionError(n)
        }
    }
}
