package inject

import android.content.Context
import android.location.LocationManager
import android.os.Build
import app.di2.ProvisionChecks
import app.sensor.ApiLevelProvider
import app.sensor.AppInfoProvider
import app.sensor.AutoRevokePermissionChecker
import app.sensor.ContextResources
import app.sensor.DataSupplier
import app.sensor.DrareRiaStore
import app.sensor.EmptySetEmitter
import app.sensor.EventBus
import app.sensor.FilterEngineTimeProvider
import app.sensor.FlowSource
import app.sensor.GeofenceEventRecordMapperImpl
import app.sensor.GsonFactory
import app.sensor.HeartbeatApi
import app.sensor.LegacyProviders
import app.sensor.LocationAuthorizationProvider
import app.sensor.LocationModeChecker
import app.sensor.LocationPlaybackConverter
import app.sensor.ProviderSource
import app.sensor.ModelState
import app.sensor.ReportUploadApi
import app.sensor.RunningFoldTracker
import app.sensor.SdkLogger
import app.sensor.SensorCollectionObserver
import app.sensor.SensorEventConverter
import app.sensor.SensorStateSource
import app.sensor.SensorEventFactory
import app.sensor.SourceRepository
import app.sensor.SourceStore
import app.sensor.StateChangeProcessor
import app.sensor.StatefulSource
import app.sensor.SystemServiceModule
import app.sensor.SystemTimeSource
import app.sensor.UploadApi2
import app.sensor.ValueConverter
import app.sensor.WifiStateReader
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * Cases 1, 2, 4-13, 15-29 of `app.di2.SwitchingProvider`, which the sensor graph uses; its other
 * cases build other graphs' classes. Each id builds or checks an instance from the value
 * [delegate] supplies.
 */
class InjectFactory<T>(
    @JvmField var delegate: Provider<out T>?,
    @JvmField val switchingId: Int,
) : Factory<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (switchingId) {
            1 -> {
                // Several ids only check the delegate's value and return it unchanged. A null
                // value fails in checkProvided.
                val drivingStateImpl = delegate!!.get() as StatefulSource
                ProvisionChecks.checkProvided(drivingStateImpl)
                drivingStateImpl
            }
            2 -> {
                val defaultWifiTupleUtil = delegate!!.get() as WifiStateReader
                ProvisionChecks.checkProvided(defaultWifiTupleUtil)
                defaultWifiTupleUtil
            }
            4 -> {
                val dispatcherProvider = delegate!!.get() as FlowSource
                // Builds a new scope on every get(). Nothing here caches instances, and the same
                // holds for the other constructing branches.
                CoroutineScope(dispatcherProvider.primaryFlow)
            }
            5 -> {
                val store = delegate!!.get() as SourceStore
                SourceRepository(store)
            }
            6 -> {
                val store = delegate!!.get() as LocationPlaybackConverter
                GeofenceEventRecordMapperImpl(store)
            }
            7 -> {
                val store = delegate!!.get() as FilterEngineTimeProvider
                GsonFactory(store)
            }
            8 -> {
                val gpsStateProviderImpl = delegate!!.get() as LocationAuthorizationProvider
                ProvisionChecks.checkProvided(gpsStateProviderImpl)
                gpsStateProviderImpl
            }
            9 -> {
                val recordingStateManagerImpl = delegate!!.get() as ModelState
                ProvisionChecks.checkProvided(recordingStateManagerImpl)
                recordingStateManagerImpl
            }
            10 -> {
                val fromApi28Provider = delegate!!
                // The below-API-28 provider is chosen on devices older than API 28.
                val belowApi28Provider = LegacyProviders.belowApi28AppStandbyBucketProvider
                // From API 28 the result comes from the delegate. A null value throws at !!.
                (if (Build.VERSION.SDK_INT >= 28) fromApi28Provider.get()!! else belowApi28Provider) as ApiLevelProvider
            }
            11 -> {
                val provider = delegate!!.get() as AppInfoProvider
                ProvisionChecks.checkProvided(provider)
                provider
            }
            12 -> {
                val store = delegate!!.get() as SensorCollectionObserver
                EmptySetEmitter(store)
            }
            13 -> {
                val sensorDataSources = delegate!!.get() as app.sensor.ComponentProvider
                val source = sensorDataSources.settings
                ProvisionChecks.checkProvided(source)
                source
            }
            15 -> {
                val context = delegate!!.get() as Context
                // The service is looked up by its string name, and the result may be null.
                val systemService = context.getSystemService("location") as LocationManager?
                if (systemService != null) {
                    systemService
                } else {
                    val e = IllegalStateException("Attempted to pull system service location and received null")
                    val map = hashMapOf("service" to "location")
                    val simpleName = SystemServiceModule::class.java.simpleName
                    // The failure is logged before it is thrown, so callers still receive the
                    // exception.
                    SdkLogger.error(simpleName, "Could not get system service", map, e)
                    throw e
                }
            }
            16 -> {
                val scope = delegate!!.get() as CoroutineScope
                RunningFoldTracker(scope)
            }
            17 -> {
                val scheduler = delegate!!.get() as SensorEventFactory
                SensorEventConverter(scheduler)
            }
            18 -> {
                // The below-API-30 checker is chosen on devices older than API 30.
                val belowApi30Checker = LegacyProviders.belowApi30AutoRevokePermissionChecker
                val fromApi30Provider = delegate!!
                // As with id 10, the delegate's value is returned from API 30 on.
                (if (Build.VERSION.SDK_INT >= 30) fromApi30Provider.get()!! else belowApi30Checker) as AutoRevokePermissionChecker
            }
            19 -> {
                val queue = delegate!!.get() as ValueConverter
                SystemTimeSource(queue)
            }
            20 -> {
                val permissionChangeCheckerImpl = delegate!!.get() as ProviderSource
                ProvisionChecks.checkProvided(permissionChangeCheckerImpl)
                permissionChangeCheckerImpl
            }
            21 -> {
                val factory = delegate!!.get() as DataSupplier
                // Returns whatever the supplier's source is, with no provision check.
                factory.source
            }
            22 -> {
                val defaultSettingsUtil = delegate!!.get() as LocationModeChecker
                ProvisionChecks.checkProvided(defaultSettingsUtil)
                defaultSettingsUtil
            }
            23 -> {
                val context = delegate!!.get() as Context
                ContextResources(context)
            }
            24 -> {
                val retrofit = delegate!!.get() as Retrofit
                // Retrofit builds a new service proxy on each call, and the result is checked
                // before it is returned.
                val api = retrofit.create(HeartbeatApi::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            25 -> {
                val store = delegate!!.get() as DrareRiaStore
                StateChangeProcessor(store)
            }
            26 -> {
                val retrofit = delegate!!.get() as Retrofit
                val api = retrofit.create(UploadApi2::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            27 -> {
                val impl = delegate!!.get() as SensorStateSource
                ProvisionChecks.checkProvided(impl)
                impl
            }
            28 -> {
                val retrofit = delegate!!.get() as Retrofit
                val api = retrofit.create(ReportUploadApi::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            29 -> {
                val scope = delegate!!.get() as CoroutineScope
                EventBus(scope)
            }
            else -> throw AssertionError(switchingId)
        } as T
    }
}
