/*
 * Builds dependency-injection objects on demand. get picks one of seventeen numbered recipes using
 * the kind fixed at construction, and any other value falls to a default recipe. Most branches
 * construct a fresh object on each call, so a caller that wants one shared instance has to cache
 * it. Branch 9 instead returns an existing constant, and branch 16 wraps a lifecycle read from a
 * holder.
 */
package app.sensor

import androidx.lifecycle.Lifecycle
import javax.inject.Provider
import inject.InjectHolder
import app.di2.DataConverter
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
    override fun get(): Any {
        return  when (kind) {
            // Each call yields a separate scope on the Default dispatcher.
            0 -> kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
            1 -> UnknownIntProvider()
            2 -> SessionStateStore()
            3 -> FilterEngineLogAdapter()
            4 -> ConfigStore()
            5 -> {
                val rc = SensorConverter()
                ProcessExitScheduler(rc)
            }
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
                // With serializeNulls, null fields are written as JSON null rather than omitted in
                // bodies handled by this Retrofit converter.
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
                // LocationTuple values are written by LocationTupleSerializer instead of Gson's
                // reflective field mapping.
                builder.registerTypeAdapter(LocationTuple::class.java, serializer)
                builder.create()
            }
            16 -> {
                val lifecycle = ProcessLifecycleProvider.InstanceHolder.INSTANCE.get() as Lifecycle
                ForegroundStateWrapperImpl(lifecycle)
            }

            else -> {
                val dependency = zendesk.core.android.internal.di.b.a_2.a.get()
                    zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.c_2(dependency)
            }
        }
    }

}
