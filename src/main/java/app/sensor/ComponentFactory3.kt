package app.sensor

import androidx.lifecycle.Lifecycle
import javax.inject.Provider
import app.di2.SensorFlowAdapter
import app.provider.IndexedProvider
import com.talvario.mobilesdk.appstate.internal.foreground.ForegroundStateWrapperImpl
import com.talvario.mobilesdk.appstate.internal.foreground.ProcessLifecycleProvider
import com.google.gson.GsonBuilder
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple
import com.dratetec.mobilesdk.drareria.internal.processors.filterengine.LocationTupleSerializer
import retrofit2.converter.gson.GsonConverterFactory

/**
 * [Provider<*>] that creates the instance selected by [kind].
 */
class ComponentFactory3(private val kind: Int) : dagger.internal.Provider<Any> {
    /**
     * The result is Any, so callers must cast to the type that matches the kind. Each call builds
     * new objects, except kind 9, which returns the existing FloatWriter.NAN_SAFE_WRITER.
     */
    override fun get(): Any {
        return  when (kind) {
            0 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
            1 -> UnknownIntProvider()
            2 -> SessionStateStore()
            3 -> FilterEngineLogAdapter()
            4 -> ConfigStore()
            5 -> {
                val rc = SensorConverter()
                // Each ProcessExitScheduler receives its own SensorConverter.
                ProcessExitScheduler(rc)
            }
            6 -> StatsAggregator()
            7 -> {
                val adapter = SensorFlowAdapter(0)
                EventChannelSource(adapter)
            }
            8 -> {
                val helper = IndexedProvider(0)
                IntEventSource(helper)
            }
            9 -> FloatWriter.NAN_SAFE_WRITER
            10 -> {
                val builder = GsonBuilder()
                builder.serializeNulls()
                val gson = builder.create()
                GsonConverterFactory.create(gson)
            }
            11 -> ProvidedComponent()
            12 -> ModelDownloadChannel()
            13 -> RuleList()
            14 -> ActivityTypeReporter()
            15 -> {
                val serializer = LocationTupleSerializer()
                val builder = GsonBuilder()
                builder.b(serializer, LocationTuple::class.java)
                builder.create()
            }
            16 -> {
                // Throws ClassCastException if the holder does not yield a Lifecycle.
                val lifecycle = ProcessLifecycleProvider.ProcessLifecycleHolder.INSTANCE.get() as Lifecycle
                ForegroundStateWrapperImpl(lifecycle)
            }

            else -> {
                // Every kind outside 0..16, including negative values, ends up here.
                val dependency = zendesk.core.android.internal.di.b.a_2.a.get()
                    zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.c_2(dependency)
            }
        }
    }

}
