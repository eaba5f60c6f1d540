package app.sensor

import inject.InjectHolder
import app.di2.DataConverter
import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.drareria.internal.processors.filterengine.LocationTupleSerializer
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Cases 0, 2, 6-10 and 12-15 of `ComponentFactory3`, which the sensor graph uses (the initializer's
 * `FixedFactory`, wireServices' id 14 and the singletons `SharedFactories`, `DefaultFactories`,
 * `StaticFactories`); its other cases build other graphs' classes.
 */
class FixedFactory(private val kind: Int) : dagger.internal.Provider<Any> {
    /**
     * The result is Any, so callers must cast to the type that matches the kind. Each call builds
     * new objects, except kind 9, which returns the existing FloatWriter.NAN_SAFE_WRITER.
     */
    override fun get(): Any {
        return  when (kind) {
            0 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
            2 -> SessionStateStore()
            6 -> StatsAggregator()
            7 -> {
                val adapter = InjectHolder(0)
                EventChannelSource(adapter)
            }
            8 -> {
                val helper = DataConverter(0)
                IntEventSource(helper)
            }
            9 -> NanStringSerializer.NAN_SAFE_WRITER
            10 -> {
                val builder = GsonBuilder()
                builder.serializeNulls()
                val gson = builder.create()
                GsonConverterFactory.create(gson)
            }
            12 -> ModelDownloadChannel()
            13 -> RuleList()
            14 -> ActivityTypeReporter()
            15 -> {
                val serializer = LocationTupleSerializer()
                val builder = GsonBuilder()
                builder.registerTypeAdapter(LocationTuple::class.java, serializer)
                builder.create()
            }
            else -> throw AssertionError(kind)
        }
    }

}
