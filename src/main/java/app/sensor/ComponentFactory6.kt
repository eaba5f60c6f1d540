/*
 * Builds one of fifteen dependency objects for Dagger, picked by moduleInstance: values 0 to 13
 * each have their own case, and any other value builds an OkHttpClient. Each case reads the three
 * providers in argument order, casts what they give to the types that case expects, and hands them
 * to a constructor or builder. Cases 7 and 13 instead choose one of two providers from a
 * configuration value and call only that one. Every get() call builds a new object, and any reuse
 * comes from the providers themselves.
 */
package app.sensor

import android.location.LocationManager
import com.google.gson.Gson
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import engine.BinaryContainerUtil
import drareria.DrareRiaEventSource
import drareria.RoadsideService
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * moduleInstance must match what the three providers supply, because a mismatched type makes the
 * casts in get() throw ClassCastException.
 */
class ComponentFactory6(
    val arg0Provider: Provider<*>,
    val arg1Provider: Provider<*>,
    val arg2Provider: Provider<*>,
    val moduleInstance: Int
) : Factory<Any> {

    /**
     * Fixes moduleInstance at 14, which no case names, so get() takes the else branch and builds
     * the OkHttp client.
     */
    constructor(
        module: zendesk.guidekit.android.internal.di.module.a_2,
        arg0Provider: Provider<*>,
        arg1Provider: Provider<*>,
        arg2Provider: Provider<*>
    ) : this(arg0Provider, arg1Provider, arg2Provider, 14)

    override fun get(): Any {
        val injectedModule = moduleInstance
        when (injectedModule) {
            // Cases 0, 2 to 6, 8, 9, 11 and 12 share this shape: each provider is read once per
            // get(), in the order arg0, arg1, arg2.
            0 -> {
                val arg0 = (arg0Provider.get() as PhoneWrapper)
                val arg1 = (arg1Provider.get() as TimeProvider)
                val arg2 = (arg2Provider.get() as TimestampedState)
                return PhoneStateFlowSource(arg0, arg1, arg2)
            }
            1 -> {
                // DoubleCheck.provider wraps the HeartbeatApi provider instead of calling it, so
                // HeartbeatUploader gets a lazy handle that builds the api on its first get() and
                // returns that same instance afterwards.
                @Suppress("UNCHECKED_CAST")
                val arg0 = DoubleCheck.provider(arg0Provider as javax.inject.Provider<HeartbeatApi>)
                val arg1 = (arg1Provider.get() as BinaryContainerUtil)
                val arg2 = (arg2Provider.get() as Gson)
                return HeartbeatUploader(arg0, arg1, arg2)
            }
            2 -> {
                val arg0 = (arg0Provider.get() as EventDataMapper)
                val arg1 = (arg1Provider.get() as ValueConverter)
                val arg2 = (arg2Provider.get() as DrareRiaDatabase)
                return EventDataSink(arg0, arg1, arg2)
            }
            3 -> {
                val arg0 = (arg0Provider.get() as TimestampResolver)
                val arg1 = (arg1Provider.get() as ModeStreamSource)
                val arg2 = (arg2Provider.get() as TimeProvider)
                return LocationFlowProvider(arg0, arg1, arg2)
            }
            4 -> {
                val arg0 = (arg0Provider.get() as SensorChecker)
                val arg1 = (arg1Provider.get() as ConfigProvider2)
                val arg2 = (arg2Provider.get() as SnapshotProvider)
                return UbiCooldownConfigProvider(arg0, arg1, arg2)
            }
            5 -> {
                val arg0 = (arg0Provider.get() as SensorChecker)
                val arg1 = (arg1Provider.get() as ConfigProvider2)
                val arg2 = (arg2Provider.get() as SnapshotProvider)
                return UbiDrivingStateFactory(arg0, arg1, arg2)
            }
            6 -> {
                val arg0 = (arg0Provider.get() as IdentifierSource)
                val arg1 = (arg1Provider.get() as ReportQueue)
                val arg2 = (arg2Provider.get() as LifecycleActions)
                return TickUploadTask(arg0, arg1, arg2)
            }
            7 -> {
                val arg0 = (arg0Provider.get() as EngineConfiguration)
                // arg1Provider is the default, and only PlaybackMode.RECORD switches to
                // arg2Provider. Just the chosen provider is called, so the other object is never
                // built, and both providers must yield a SensorRecorderRunner.
                var runner: javax.inject.Provider<*> = arg1Provider
                val sensorRecorderRunner: javax.inject.Provider<*> = arg2Provider
                when (arg0.playbackMode) {
                    PlaybackMode.RECORD -> runner = sensorRecorderRunner
                    else -> Unit
                }
                val engine = runner.get() as SensorRecorderRunner
                // checkNotNullFromProvides throws if the chosen provider returned null, which
                // keeps Dagger's rule that provided values are non-null.
                Preconditions.checkNotNullFromProvides(engine)
                return engine
            }
            8 -> {
                val arg0 = (arg0Provider.get() as DrareRiaEventSource)
                val arg1 = (arg1Provider.get() as DispatcherProvider)
                val arg2 = (arg2Provider.get() as SensorChecker)
                return SensorStateRepository(arg0, arg1, arg2)
            }
            9 -> {
                val arg0 = (arg0Provider.get() as WifiReader)
                val arg1 = (arg1Provider.get() as TimestampedState)
                val arg2 = (arg2Provider.get() as DrareRiaStore)
                return WifiTupleCollector(arg0, arg1, arg2)
            }
            10 -> {
                val arg0 = (arg0Provider.get() as OkHttpClient)
                val arg1 = (arg1Provider.get() as EngineConfiguration)
                val arg2 = (arg2Provider.get() as GsonConverterFactory)
                val builder = Retrofit.Builder()
                builder.client(arg0)
                // The slash is added only when it is missing: a base ending in "/api" becomes
                // "/api/", while one already ending in "/" passes unchanged, so no double slash
                // appears.
                val baseUrl = arg1.baseUrl
                // Retrofit requires the base URL to end with a slash
                builder.baseUrl(if (!baseUrl.endsWith('/')) baseUrl + "/" else baseUrl)
                builder.addConverterFactory(arg2)
                return builder.build()
            }
            11 -> {
                val arg0 = (arg0Provider.get() as LocationManager)
                val arg1 = (arg1Provider.get() as SettingsFlagReader)
                val arg2 = (arg2Provider.get() as BuildMaster)
                return LocationSettings(arg0, arg1, arg2)
            }
            12 -> {
                val arg0 = (arg0Provider.get() as WindowSource)
                val arg1 = (arg1Provider.get() as TimeProvider)
                val arg2 = (arg2Provider.get() as TimestampedState)
                return FlowTransformer(arg0, arg1, arg2)
            }
            13 -> {
                // Enabled selects arg2Provider and Disabled selects arg1Provider, and only the
                // selected provider is called. The when has no else branch, so these two must be
                // the only subtypes of DrareRiaMode.
                val arg0 = (arg0Provider.get() as RoadsideService.DrareRiaMode)
                val arg1 = arg1Provider
                val arg2 = arg2Provider
                val engine = (when (arg0) {
                    is RoadsideService.Enabled -> arg2.get()
                    is RoadsideService.Disabled -> arg1.get()
                }) as SdkFacade
                Preconditions.checkNotNullFromProvides(engine)
                return engine
            }
            else -> {
                // OkHttp runs application interceptors in the order they are added, so the logging
                // interceptor sees each request before arg1 does and each response after it. The
                // cache lives in the arg2 directory with a cap of 20971520 bytes, which is 20 ×
                // 1024 × 1024, or 20 MiB.
                val arg0 = (arg0Provider.get() as HttpLoggingInterceptor)
                val arg1 = (arg1Provider.get() as zendesk.okhttp.a_2)
                val arg2 = (arg2Provider.get() as File)
                return OkHttpClient.Builder().apply {
                    this.addInterceptor(arg0)
                    this.addInterceptor(arg1)
                    this.cache(Cache(arg2, 20971520L))
                }.build()
            }
        }
    }

}
