package app.sensor

import app.availability.ServiceAvailability
import app.di2.SensorFlowAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Cases 1, 2, 4-11 and 13-18 of `ServiceFactory11`, which the sensor graph (the initializer and its singletons) uses;
 * its other cases build other graphs' classes (issue 3).
 */
class StandaloneFactory(val n: Int) : dagger.internal.Provider<Any> {

    constructor(n: Int, extra: Any?) : this(n)

    override fun get(): Any {
        return when (n) {
            // Default Gson, unlike keys 5 and 6, which set the builder field first.
            7 -> Gson()
            17 -> DefaultDependency()
            13 -> TransitionChannel(0)
            10 -> TransitionChannel(1)
            9 -> LocationHolder()
            2 -> {
                val availability = ServiceAvailability.getInstance()
                SensorFlowAdapter.checkNotNullFromProvides(availability)
                availability
            }
            18 -> DeviceInfo()
            11 -> HandlerProvider()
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
            8 -> DatabaseCleanup()
            15 -> TimeAndPrecisionConverter()
            1 -> PlaybackStub()
            else -> throw AssertionError(n)
        }
    }
}
