/*
 * Serves many different objects through one Factory type: get() picks a branch by switchingId,
 * pulls one input from delegate, and then either returns that input, wraps it in a new object, or
 * derives a value from it. delegate is the only state and is mutable, so a provider made with the
 * no-argument constructor needs delegate assigned before get() is called. Nothing is cached here,
 * so branches that construct objects produce a new instance on every get().
 */
package app.di2

import android.content.Context
import android.location.LocationManager
import android.os.Build
import app.common.ContextBoundManager
import app.sensor.AppStandbyBucketProvider
import app.sensor.AutoRevokePermissionChecker
import app.sensor.ComponentImpl
import app.sensor.ConfigurationApi
import app.sensor.ContextResources
import app.sensor.DefaultSettingsUtil
import app.sensor.DefaultWifiTupleUtil
import app.sensor.DispatcherProvider
import app.sensor.DrivingStateImpl
import app.sensor.GpsStateProviderImpl
import app.sensor.InstanceFactory
import app.sensor.LegacyProviders
import app.sensor.MotionSource
import app.sensor.MotionTracker
import app.sensor.PermissionChangeCheckerImpl
import app.sensor.RecordRepository
import app.sensor.RecordStore
import app.sensor.RecordingStateManagerImpl
import app.sensor.ReportCoordinator
import app.sensor.ReportStore
import app.sensor.ReportingApi
import app.sensor.ScheduledTaskRunner
import app.sensor.ScopedTaskRunner
import app.sensor.ScopedWorker
import app.sensor.SdkLogger
import app.sensor.SessionStore
import app.sensor.SessionTracker
import app.sensor.SourceRepository
import app.sensor.SourceStore
import app.sensor.StateProvider
import app.sensor.StatusRepository
import app.sensor.StatusStore
import app.sensor.SyncApi
import app.sensor.SystemServicesModule
import app.sensor.TaskScheduler
import app.sensor.UploadCoordinator
import app.sensor.UploadQueue
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * Provider whose result is chosen by [switchingId]; id 0 forwards to [delegate],
 * the other ids build or check an instance from the value [delegate] supplies.
 */
class SwitchingProvider<T>(
    @JvmField var delegate: Provider<T>?,
    @JvmField val switchingId: Int,
) : Factory<T> {

    /**
     * Leaves delegate null with id 0, so calling get() before assigning delegate throws
     * IllegalStateException.
     */
    constructor() : this(null, 0)

    /**
     * The final cast to T is unchecked because of erasure; if switchingId does not match the T the
     * caller expects, the ClassCastException appears where the caller uses the value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (switchingId) {
            0 -> {
                // Only this branch reports a missing delegate as IllegalStateException; every
                // other branch dereferences with !! and throws NullPointerException instead.
                val provider = delegate ?: throw IllegalStateException()
                provider.get()
            }
            1 -> {
                // Branches of this shape (1, 2, 8, 9, 11, 20, 22, 27) return the delegate's own
                // instance after passing it to ProvisionChecks.checkProvided; they build nothing
                // new.
                val drivingStateImpl = delegate!!.get() as DrivingStateImpl
                ProvisionChecks.checkProvided(drivingStateImpl)
                drivingStateImpl
            }
            2 -> {
                val defaultWifiTupleUtil = delegate!!.get() as DefaultWifiTupleUtil
                ProvisionChecks.checkProvided(defaultWifiTupleUtil)
                defaultWifiTupleUtil
            }
            3 -> {
                val context = delegate!!.get() as Context
                // The manager comes from ContextBoundManager.getInstance with the delegate's
                // Context rather than from a constructor.
                val manager = ContextBoundManager.getInstance(context)
                ProvisionChecks.checkProvided(manager)
                manager
            }
            4 -> {
                val dispatcherProvider = delegate!!.get() as DispatcherProvider
                // If the dispatcher's context carries no Job, CoroutineScope adds one, so each
                // get() yields a separate scope whose cancellation leaves scopes from earlier
                // calls untouched.
                CoroutineScope(dispatcherProvider.dispatcher())
            }
            5 -> {
                val store = delegate!!.get() as SourceStore
                SourceRepository(store)
            }
            6 -> {
                val store = delegate!!.get() as RecordStore<*>
                RecordRepository(store)
            }
            7 -> {
                val store = delegate!!.get() as StatusStore
                StatusRepository(store)
            }
            8 -> {
                val gpsStateProviderImpl = delegate!!.get() as GpsStateProviderImpl
                ProvisionChecks.checkProvided(gpsStateProviderImpl)
                gpsStateProviderImpl
            }
            9 -> {
                val recordingStateManagerImpl = delegate!!.get() as RecordingStateManagerImpl
                ProvisionChecks.checkProvided(recordingStateManagerImpl)
                recordingStateManagerImpl
            }
            10 -> {
                // delegate!! runs before the SDK check, so a null delegate throws on every API
                // level, even below 28 where its value is unused; for example SDK_INT 27 returns
                // the legacy provider and 28 returns delegate.get().
                val fromApi28Provider = delegate!!
                // The below-API-28 provider is chosen on devices older than API 28.
                val belowApi28Provider = LegacyProviders.belowApi28AppStandbyBucketProvider
                // From API 28 the result comes from the delegate. A null value throws at !!.
                (if (Build.VERSION.SDK_INT >= 28) fromApi28Provider.get()!! else belowApi28Provider) as AppStandbyBucketProvider
            }
            11 -> {
                val provider = delegate!!.get() as StateProvider
                ProvisionChecks.checkProvided(provider)
                provider
            }
            12 -> {
                val store = delegate!!.get() as SessionStore
                SessionTracker(store)
            }
            13 -> {
                // Returns the sensorSource property of the delegate's ComponentProvider, not the
                // provider itself.
                val sensorDataSources = delegate!!.get() as app.sensor.ComponentProvider
                val source = sensorDataSources.sensorSource
                ProvisionChecks.checkProvided(source)
                source
            }
            14 -> {
                val source = delegate!!.get() as MotionSource
                MotionTracker(source)
            }
            15 -> {
                val context = delegate!!.get() as Context
                // "location" is the value of Context.LOCATION_SERVICE; the nullable cast lets a
                // missing service reach the else branch instead of failing in the cast.
                val systemService = context.getSystemService("location") as LocationManager?
                if (systemService != null) {
                    systemService
                } else {
                    // The error is logged, tagged with the SystemServicesModule class name and a
                    // service map, before the same exception is thrown, so the log entry is
                    // written even though get() fails.
                    val e = IllegalStateException("Attempted to pull system service location and received null")
                    val map = hashMapOf("service" to "location")
                    val simpleName = SystemServicesModule::class.java.simpleName
                    SdkLogger.error(simpleName, "Could not get system service", map, e)
                    throw e
                }
            }
            16 -> {
                val scope = delegate!!.get() as CoroutineScope
                ScopedTaskRunner(scope)
            }
            17 -> {
                val scheduler = delegate!!.get() as TaskScheduler
                ScheduledTaskRunner(scheduler)
            }
            18 -> {
                // The below-API-30 checker is chosen on devices older than API 30.
                val belowApi30Checker = LegacyProviders.belowApi30AutoRevokePermissionChecker
                // Here the legacy checker is read first, but delegate!! still throws on a null
                // delegate at any API level; for example SDK_INT 29 returns belowApi30Checker.
                val fromApi30Provider = delegate!!
                // As with id 10, the delegate's value is returned from API 30 on.
                (if (Build.VERSION.SDK_INT >= 30) fromApi30Provider.get()!! else belowApi30Checker) as AutoRevokePermissionChecker
            }
            19 -> {
                val queue = delegate!!.get() as UploadQueue
                UploadCoordinator(queue)
            }
            20 -> {
                val permissionChangeCheckerImpl = delegate!!.get() as PermissionChangeCheckerImpl
                ProvisionChecks.checkProvided(permissionChangeCheckerImpl)
                permissionChangeCheckerImpl
            }
            21 -> {
                val factory = delegate!!.get() as InstanceFactory
                factory.create()
            }
            22 -> {
                val defaultSettingsUtil = delegate!!.get() as DefaultSettingsUtil
                ProvisionChecks.checkProvided(defaultSettingsUtil)
                defaultSettingsUtil
            }
            23 -> {
                val context = delegate!!.get() as Context
                ContextResources(context)
            }
            24 -> {
                val retrofit = delegate!!.get() as Retrofit
                // Retrofit builds an implementation of the ReportingApi interface from the
                // delegate's Retrofit; ids 26 and 28 do the same for ConfigurationApi and SyncApi,
                // calling create again on every get().
                val api = retrofit.create(ReportingApi::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            25 -> {
                val store = delegate!!.get() as ReportStore
                ReportCoordinator(store)
            }
            26 -> {
                val retrofit = delegate!!.get() as Retrofit
                val api = retrofit.create(ConfigurationApi::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            27 -> {
                val impl = delegate!!.get() as ComponentImpl
                ProvisionChecks.checkProvided(impl)
                impl
            }
            28 -> {
                val retrofit = delegate!!.get() as Retrofit
                val api = retrofit.create(SyncApi::class.java)
                ProvisionChecks.checkProvided(api)
                api
            }
            else -> {
                // Any id not matched above, including negative ids or ids above 28, lands here and
                // builds a ScopedWorker.
                val scope = delegate!!.get() as CoroutineScope
                ScopedWorker(scope)
            }
        } as T
    }
}
