/*
 * Builds one of fourteen graph objects, chosen by the integer moduleInstance fixed at
 * construction, from three providers whose meaning depends on that integer. Most cases call get()
 * on all three providers and pass the results, cast to fixed types, into a new object's
 * constructor; a wrong type surfaces as a ClassCastException at get(). Case 1 wraps its first
 * provider in DoubleCheck instead of calling it. Cases 7 and 13 call only one of two alternative
 * providers, chosen by a mode read from the first. A new object is built on each get(), and ids
 * outside 0 to 13 throw AssertionError.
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
import drareria.DrareRiaEventSource
import drareria.RoadsideService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Cases 0-13 of `ComponentFactory6`, which the sensor graph uses (the initializer's
 * `MergingFactory` and wireServices' ids 0, 3, 7, 9, 12); its other case builds Zendesk's HTTP
 * client, another graph's class. Each branch casts its providers to fixed types.
 */
class MergingFactory(
    val arg0Provider: Provider<*>,
    val arg1Provider: Provider<*>,
    val arg2Provider: Provider<*>,
    val moduleInstance: Int
) : Factory<Any> {

    /**
     * The constructor does no validation, so an unknown moduleInstance only fails here, when get()
     * is first called.
     */
    override fun get(): Any {
        val injectedModule = moduleInstance
        when (injectedModule) {
            // Cases 0 to 6, 8, 9, 11 and 12 follow one pattern: each provider's cast result
            // becomes the matching constructor argument, in order.
            0 -> {
                val arg0 = (arg0Provider.get() as PhoneWrapper)
                val arg1 = (arg1Provider.get() as TimeProvider)
                val arg2 = (arg2Provider.get() as TimestampedState)
                return PhoneStateFlowSource(arg0, arg1, arg2)
            }
            // The HeartbeatApi provider is wrapped in DoubleCheck rather than resolved here. The
            // uploader therefore gets a lazy provider whose instance is created at most once per
            // wrapper, on first use.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val arg0 = DoubleCheck.provider(arg0Provider as javax.inject.Provider<HeartbeatApi>)
                val arg1 = (arg1Provider.get() as drareria.DrareRiaIdProvider)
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
            // Cases 4 and 5 take the same three inputs in the same order but construct different
            // classes.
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
                // arg1Provider is the default, and RECORD mode switches to arg2Provider. Only the
                // chosen provider is ever called.
                var runner: javax.inject.Provider<*> = arg1Provider
                val sensorRecorderRunner: javax.inject.Provider<*> = arg2Provider
                when (arg0.playbackMode) {
                    PlaybackMode.RECORD -> runner = sensorRecorderRunner
                    else -> Unit
                }
                // Whichever provider was chosen must yield a SensorRecorderRunner, so both
                // alternatives have to produce that type or the cast throws.
                val engine = runner.get() as SensorRecorderRunner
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
                val arg0 = (arg0Provider.get() as WifiTupleUtil)
                val arg1 = (arg1Provider.get() as TimestampedState)
                val arg2 = (arg2Provider.get() as DrareRiaStore)
                return WifiTupleCollector(arg0, arg1, arg2)
            }
            // Builds a Retrofit instance from the shared HTTP client, the configured base URL and
            // the Gson converter.
            10 -> {
                val arg0 = (arg0Provider.get() as OkHttpClient)
                val arg1 = (arg1Provider.get() as EngineConfiguration)
                val arg2 = (arg2Provider.get() as GsonConverterFactory)
                val builder = Retrofit.Builder()
                builder.client(arg0)
                // Example: a base URL ending in /v1 becomes /v1/, while one already ending in /v1/
                // is kept unchanged.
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
            // Same three-input shape as case 0, except the first input is a WindowSource rather
            // than a PhoneWrapper.
            12 -> {
                val arg0 = (arg0Provider.get() as WindowSource)
                val arg1 = (arg1Provider.get() as TimeProvider)
                val arg2 = (arg2Provider.get() as TimestampedState)
                return FlowTransformer(arg0, arg1, arg2)
            }
            13 -> {
                // The engine mode is the configuration's recording mode (DependentFactory 15):
                // Internal is taken to be Enabled, Standard Disabled (assumed).
                val arg0 = (arg0Provider.get() as RoadsideService.DrareRiaMode)
                val arg1 = arg1Provider
                val arg2 = arg2Provider
                // Only the chosen provider is called: Internal uses arg2 and Standard uses arg1.
                // This when has no else branch, so a new SensorEngineMode subtype will not compile
                // here.
                val engine = (when (arg0) {
                    is RoadsideService.Enabled -> arg2.get()
                    is RoadsideService.Disabled -> arg1.get()
                }) as SdkFacade
                Preconditions.checkNotNullFromProvides(engine)
                return engine
            }
            else -> throw AssertionError(injectedModule)
        }
    }

}
