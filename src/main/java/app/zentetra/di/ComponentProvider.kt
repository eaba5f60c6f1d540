/*
 * Acts as one Dagger Provider for many sensor, location and storage dependencies, with the integer
 * configuration choosing in get what to produce from the wrapped provider. Most branches call
 * dependencies.get() once and cast the result to the type they expect. They then return it after
 * checkNotNullFromProvides, wrap it in a new object, or derive a platform service or client from
 * it. Branches 1, 18 and 28 hand on the provider instead of its value. Apart from the Lazy in
 * branch 28, nothing is cached, so wrapping branches build a new object on every call.
 */
package app.zentetra.di

import android.content.Context
import android.hardware.SensorManager
import android.os.PowerManager
import dagger.internal.Provider
import dagger.internal.DoubleCheck
import app.di2.ProviderWrapper
import app.di2.SensorFlowAdapter
import app.hardware.SensorListenerFactory
import dagger.Lazy
import app.sensor.BatteryStatusProvider
import app.sensor.ClockSource
import app.sensor.CollectorTimestampTracker
import app.sensor.CompositeLogger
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
import app.sensor.Initializer
import app.sensor.LocationClientProvider
import app.sensor.LocationPermissionProvider
import app.sensor.LocationPlaybackConverter
import app.sensor.LocationRecordMapper
import app.sensor.MetadataDecoder
import app.sensor.ModeStreamImpl
import app.sensor.ModelDownloadClient
import app.sensor.PipelineRunner
import app.sensor.RecordingIdProvider
import app.sensor.SensorChecker
import app.sensor.DrareRiaHelpers
import app.sensor.DrareRiaStore
import app.sensor.SensorEventMapper2
import app.sensor.SensorFlowProvider
import app.sensor.SensorSettings2
import app.sensor.StateChannelHolder
import app.sensor.StateProvider
import app.sensor.TimeProvider
import app.sensor.TimeWindowFlowProvider
import app.sensor.UploadConfigHolder
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import drareria.EngineRuntime
import drareria.RoadsideService

/** Factory whose [configuration] selects which dependency [get] builds from [dependencies]. */
internal class ComponentProvider(
    private val dependencies: Provider<*>,
    private val configuration: Int,
) : dagger.internal.Provider<Any> {
    /**
     * A configuration paired with a provider of another type throws ClassCastException at the
     * cast, before any object is built.
     */
    override fun get(): Any {
        when (configuration) {
            0 -> {
                val dbPath = dependencies.get() as ZenteTraDb
                // Branch 0 returns the geofence DAO of the database rather than the database
                // itself.
                val dbClient = dbPath.geofenceDao()
                SensorFlowAdapter.checkNotNullFromProvides(dbClient)

                return dbClient
            }

            1 -> {
                // The provider itself, not its value, is handed over, so no dependency is read
                // during this call.
                return FileRetentionFilter(dependencies)
            }

            2 -> {
                // Branches 2, 5, 10, 13, 15 and 27 pass the value straight through once
                // checkNotNullFromProvides has accepted it.
                val clockSource = dependencies.get() as ClockSource
                SensorFlowAdapter.checkNotNullFromProvides(clockSource)
                return clockSource
            }

            3 -> {
                val maxAttempts = dependencies.get() as Context
                // A null from getSystemService is logged with the service name, using the
                // MetadataDecoder simple name as tag, and then thrown. Callers therefore get
                // IllegalStateException instead of a null.
                val backoffMultiplier = maxAttempts.getSystemService("power") as PowerManager?
                if (backoffMultiplier != null) {
                    return backoffMultiplier
                }

                val exception = IllegalStateException("Attempted to pull system service power and received null")
                CompositeLogger.logDebug(MetadataDecoder::class.java.simpleName, "Could not get system service", hashMapOf("service" to "power"), exception)
                throw exception
            }

            4 -> {
                val baseDelayMs = dependencies.get() as SensorManager
                // Each call creates a fresh SensorListenerFactory alongside the SensorManager read
                // from the provider.
                val listenerFactory = SensorListenerFactory(3)
                return FakeSensorEventFactory(baseDelayMs, listenerFactory)
            }

            5 -> {
                val locationClientProvider = dependencies.get() as LocationClientProvider
                SensorFlowAdapter.checkNotNullFromProvides(locationClientProvider)
                return locationClientProvider
            }

            6 -> {
                // Branches 6, 7, 9, 11, 16, 17, 21, 22, 23, 25 and 26, and the default branch,
                // wrap the value in a new object on every call.
                return UploadConfigHolder(dependencies.get() as EngineRuntime)
            }

            7 -> {
                return SensorFlowProvider(dependencies.get() as SensorEventMapper2)
            }

            8 -> {
                var sensorFlowProvider = dependencies.get() as RoadsideService.DrareRiaMode
                // Only an Enabled mode with enabled true selects StateProvider. Any other mode,
                // including Enabled with enabled false, selects DisabledStateProvider.
                return if (sensorFlowProvider is RoadsideService.Enabled && sensorFlowProvider.enabled) StateProvider else DisabledStateProvider
            }

            9 -> {
                val sensorFlowProvider = dependencies.get() as SensorSettings2
                return LocationRecordMapper(sensorFlowProvider)
            }

            10 -> {
                val handlerProvider = dependencies.get() as HandlerProvider
                SensorFlowAdapter.checkNotNullFromProvides(handlerProvider)
                return handlerProvider
            }

            11 -> {
                val locationSource = dependencies.get() as LocationPlaybackConverter
                return ModeStreamImpl(locationSource)
            }

            12 -> {
                // Configurations 12, 20 and 24 each take a different field from the same
                // app.sensor.ComponentProvider.
                val f4 = (dependencies.get() as app.sensor.ComponentProvider).eventSink
                SensorFlowAdapter.checkNotNullFromProvides(f4)
                return f4
            }

            13 -> {
                val heartbeatTrigger = dependencies.get() as HeartbeatTrigger2
                SensorFlowAdapter.checkNotNullFromProvides(heartbeatTrigger)
                return heartbeatTrigger
            }

            14 -> {
                val internalOtel: Context = dependencies.get() as Context
                // The GeofencingClient comes from the Play services location APIs and is requested
                // anew on each call.
                val geofencingClient = LocationServices.getGeofencingClient(internalOtel)
                return geofencingClient
            }

            15 -> {
                val permissionProvider = dependencies.get() as LocationPermissionProvider
                SensorFlowAdapter.checkNotNullFromProvides(permissionProvider)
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
                // As in branch 1, DataUploader receives the provider rather than a value read from
                // it.
                return DataUploader(dependencies)
            }

            19 -> {
                var engineConfiguration = dependencies.get() as EngineConfiguration
                val `package` = DrareRiaHelpers.GYROSCOPE_SAMPLING
                val k = DrareRiaHelpers.DEFAULT_SAMPLING
                val modelVersion = engineConfiguration.drareRiaMode

                return FilterEngineConfigFactory()
            }

            20 -> {
                val map = (dependencies.get() as app.sensor.ComponentProvider).sensorRepository
                SensorFlowAdapter.checkNotNullFromProvides(map)
                return map
            }

            21 -> {
                val gson = dependencies.get() as Initializer
                return StateChannelHolder(gson)
            }

            22 -> {
                val l = dependencies.get() as CoroutineScope
                return CollectorTimestampTracker(l)
            }

            23 -> {
                val builder = dependencies.get() as DrareRiaStore
                return RecordingIdProvider(builder)
            }

            24 -> {
                val str = (dependencies.get() as app.sensor.ComponentProvider).phoneWrapper
                SensorFlowAdapter.checkNotNullFromProvides(str)
                return str
            }

            25 -> {
                val logger = dependencies.get() as SensorChecker
                return GeofencingStateFactory(logger)
            }

            26 -> {
                val lr: Context = dependencies.get() as Context
                // Branch 26 builds a LocationClientProvider from a Context, while branch 5 passes
                // one through from its provider.
                return LocationClientProvider(lr)
            }

            27 -> {
                val pipelineRunner = dependencies.get() as PipelineRunner
                SensorFlowAdapter.checkNotNullFromProvides(pipelineRunner)
                return pipelineRunner
            }

            28 -> {
                val lock: Provider<*> = dependencies
                val provider = ProviderWrapper(lock)
                // Reuse the wrapper when it is already lazy, otherwise cache it once.
                val config: Lazy<*> = (provider as Any as? Lazy<*>) ?: DoubleCheck.lazy(provider)
                // When DoubleCheck.lazy is used, the wrapped provider is queried on the first
                // Lazy.get and that result is reused afterwards.
                return ModelDownloadClient(config)
            }

            else -> {
                // Any configuration not matched above, such as a negative number or one past 28,
                // lands here and expects a GeofenceEventRecordMapper.
                val layoutInflaterHelper = dependencies.get() as GeofenceEventRecordMapper
                return GeofenceEventSource(layoutInflaterHelper)
            }
        }
    }
}
