/*
 * A Dagger provider that picks one dependency by its configuration number. On each get it either
 * passes the dependencies provider straight through, or reads it once and casts the value to the
 * type that configuration needs. It then returns that value after checkNotNullFromProvides, wraps
 * it in a new object, or builds a new object from it. get keeps no state between calls. A number
 * without a branch throws an AssertionError that carries the number.
 */
package wiring

import android.content.Context
import android.hardware.SensorManager
import dagger.internal.Provider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.di2.ProviderWrapper
import app.fakesensor.FakeSensorEventProvider
import dagger.Lazy
import app.sensor.BatteryStatusProvider
import app.sensor.ClockSource
import app.sensor.CollectorTimestampTracker
import app.sensor.DataUploader
import app.sensor.DisabledStateProvider
import app.sensor.EngineConfiguration
import app.sensor.FakeSensorEventFactory
import app.sensor.FileRetentionFilter
import app.sensor.FilterEngineConfigFactory
import app.sensor.GeofenceEventRecordMapper
import app.sensor.GeofenceEventSource
import app.sensor.GeofencingStateFactory
import app.sensor.HandlerProvider
import app.sensor.HeartbeatTrigger2
import app.sensor.IntentFactory
import app.sensor.LocationClientProvider
import app.sensor.LocationPermissionProvider
import app.sensor.LocationPlaybackConverter
import app.sensor.LocationRecordMapper
import app.sensor.ModeStreamImpl
import app.sensor.ModelDownloadClient
import app.sensor.PipelineRunner
import app.sensor.RecordingIdProvider
import app.sensor.SensorChecker
import app.sensor.DrareRiaStore
import app.sensor.SensorEventMapper2
import app.sensor.ComponentProvider
import app.sensor.SensorFlowProvider
import app.sensor.SensorSettings2
import app.sensor.StateProvider
import app.sensor.TimeProvider
import app.sensor.TimeWindowFlowProvider
import app.sensor.UploadConfigHolder
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import drareria.UploadConfiguration
import drareria.RoadsideService
import drareria.RoadsideService.DrareRiaMode

/**
 * Cases 1, 2, 4-20 and 22-29 of `app.zentetra.di.ComponentProvider`, which the sensor graph uses; its other cases
 * build other graphs' classes. Its [configuration] selects which dependency [get] builds from [dependencies].
 */
@Suppress("UNCHECKED_CAST")
internal class WiringFactory(
    private val dependencies: Provider<*>,
    private val configuration: Int,
) : dagger.internal.Provider<Any> {
    /**
     * Each configuration casts dependencies.get() to the type it needs. Branches that call a
     * constructor build a new object on every call.
     */
    override fun get(): Any {
        // Branches 2, 5, 10, 12, 13, 15, 20, 24 and 27 return the provider's value itself, passed
        // through checkNotNullFromProvides. The other branches construct or fetch a new object on
        // each call.
        when (configuration) {
            // dependencies.get() is not called in this branch, so no value is resolved at this
            // point.
            1 -> {
                // This receives the provider itself, not a value from get().
                return FileRetentionFilter(dependencies)
            }

            2 -> {
                val clockSource = dependencies.get() as ClockSource
                Preconditions.checkNotNullFromProvides(clockSource)
                return clockSource
            }


            // A new FakeSensorEventProvider is made on each call, so no two results of this
            // configuration share one. Only the SensorManager comes from dependencies.
            4 -> {
                val baseDelayMs = dependencies.get() as SensorManager
                val listenerFactory = FakeSensorEventProvider()
                return FakeSensorEventFactory(baseDelayMs, listenerFactory)
            }

            5 -> {
                val locationClientProvider = dependencies.get() as LocationClientProvider
                Preconditions.checkNotNullFromProvides(locationClientProvider)
                return locationClientProvider
            }

            // A new holder is made on each call. BatchArchiveTest builds the same holder directly
            // from UploadConfiguration(100).
            6 -> {
                return UploadConfigHolder(dependencies.get() as UploadConfiguration)
            }

            7 -> {
                return SensorFlowProvider(dependencies.get() as SensorEventMapper2)
            }

            // The is-check smart-casts the mode so that enabled can be read. Neither result is
            // constructed here, so repeated calls return the same two objects.
            8 -> {
                var sensorFlowProvider = dependencies.get() as DrareRiaMode
                // Only an Active mode with enabled set yields StateProvider. Every other mode,
                // including an Active mode that is disabled, yields DisabledStateProvider.
                return if (sensorFlowProvider is RoadsideService.Enabled && sensorFlowProvider.enabled) StateProvider.INSTANCE else DisabledStateProvider
            }

            9 -> {
                val sensorFlowProvider = dependencies.get() as SensorSettings2
                return LocationRecordMapper(sensorFlowProvider)
            }

            10 -> {
                val handlerProvider = dependencies.get() as HandlerProvider
                Preconditions.checkNotNullFromProvides(handlerProvider)
                return handlerProvider
            }

            // A new ModeStreamImpl is made on each call, over whatever converter the provider
            // returns at that moment.
            11 -> {
                val locationSource = dependencies.get() as LocationPlaybackConverter
                return ModeStreamImpl(locationSource)
            }

            12 -> {
                // Configurations 12, 20 and 24 each take a different field from the same
                // ComponentProvider.
                val f4 = (dependencies.get() as ComponentProvider).eventSink
                Preconditions.checkNotNullFromProvides(f4)
                return f4
            }

            13 -> {
                val heartbeatTrigger = dependencies.get() as HeartbeatTrigger2
                Preconditions.checkNotNullFromProvides(heartbeatTrigger)
                return heartbeatTrigger
            }

            // Unlike the pass-through branches, this one skips checkNotNullFromProvides and asks
            // Play services for a client on every call.
            14 -> {
                val internalOtel: Context = dependencies.get() as Context
                // This returns a Play services geofencing client built from the application
                // context.
                val geofencingClient = LocationServices.getGeofencingClient(internalOtel)
                return geofencingClient
            }

            15 -> {
                val permissionProvider = dependencies.get() as LocationPermissionProvider
                Preconditions.checkNotNullFromProvides(permissionProvider)
                return permissionProvider
            }

            16 -> {
                val fps = dependencies.get() as TimeProvider
                return TimeWindowFlowProvider(fps)
            }

            17 -> {
                val byteArray = dependencies.get() as IntentFactory
                return BatteryStatusProvider(byteArray)
            }

            18 -> {
                // Like configuration 1, this receives the provider itself.
                return DataUploader(dependencies)
            }

            19 -> {
                var engineConfiguration = dependencies.get() as EngineConfiguration
                // The hub's case also reads DrareRiaHelpers' GYROSCOPE_SAMPLING and DEFAULT_SAMPLING into unused
                // locals: other hubs' id-only instances (MessagingFactory 3 and 1), left out here.
                val modelVersion = engineConfiguration.drareRiaMode

                return FilterEngineConfigFactory()
            }

            20 -> {
                val map = (dependencies.get() as ComponentProvider).sensorRepository
                Preconditions.checkNotNullFromProvides(map)
                return map
            }


            // Each tracker is bound to the CoroutineScope the provider returns at the time of the
            // call.
            22 -> {
                val l = dependencies.get() as CoroutineScope
                return CollectorTimestampTracker(l)
            }

            23 -> {
                val builder = dependencies.get() as DrareRiaStore
                return RecordingIdProvider(builder)
            }

            24 -> {
                val str = (dependencies.get() as ComponentProvider).phoneWrapper
                Preconditions.checkNotNullFromProvides(str)
                return str
            }

            25 -> {
                val logger = dependencies.get() as SensorChecker
                return GeofencingStateFactory(logger)
            }

            // Builds a new LocationClientProvider from a Context. Configuration 5, by contrast,
            // returns a LocationClientProvider that the provider already holds.
            26 -> {
                val lr: Context = dependencies.get() as Context
                return LocationClientProvider(lr)
            }

            27 -> {
                val pipelineRunner = dependencies.get() as PipelineRunner
                Preconditions.checkNotNullFromProvides(pipelineRunner)
                return pipelineRunner
            }

            // ProviderWrapper is made fresh on each call, so the as? Lazy test checks that new
            // wrapper. When the wrapper is not Lazy, DoubleCheck.lazy wraps it. The ModelApi is
            // then resolved on the client's first get and reused only by that client. The cast to
            // Lazy of ModelApi is unchecked.
            28 -> {
                val lock: Provider<*> = dependencies
                val provider = ProviderWrapper(lock)
                // Reuse the wrapper when it is already lazy, otherwise cache it once.
                val config: Lazy<*> = (provider as Any as? Lazy<*>) ?: DoubleCheck.lazy(provider)
                // DoubleCheck resolves its provider once and then returns the cached value.
                return ModelDownloadClient(config as Lazy<app.sensor.ModelApi>)
            }

            // Each call yields a new GeofenceEventSource over the record mapper the provider
            // returns.
            29 -> {
                val layoutInflaterHelper = dependencies.get() as GeofenceEventRecordMapper
                return GeofenceEventSource(layoutInflaterHelper)
            }

            else -> throw AssertionError(configuration)
        }
    }
}
