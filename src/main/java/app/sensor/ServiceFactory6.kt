/*
 * Serves many dependency bindings from one class: the index fixed at construction chooses what
 * get() builds from the single wrapped provider's value. Depending on the branch, that value is
 * wrapped in a new object, has a member read from it, becomes a Retrofit API or system service, or
 * is returned after a cast. Nothing is cached, so each get() asks the wrapped provider again, and
 * branches that construct an object create a new one.
 */
package app.sensor

import android.app.usage.UsageStatsManager
import android.content.ContentResolver
import android.content.Context
import android.hardware.SensorManager
import dagger.internal.Provider
import app.di2.ProvisionChecks
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import retrofit2.Retrofit

class ServiceFactory6(
    private val provider: Provider<*>,
    private val index: Int
) : dagger.internal.Provider<Any?> {
    override fun get(): Any? {
        // Indexes 0 through 28 have their own branches; any other value, for example 29 or -1,
        // falls to the else branch and returns the ComponentProvider's sensorSource.
        return when (index) {
            // Each cast assumes the wrapped provider yields the branch's expected type; a
            // different type throws ClassCastException at the cast.
            0 -> LocationServices.getGeofencingClient(provider.get() as Context)
            1 -> PermissionChecker(provider.get() as Context)
            2 -> StandbyBucketProvider(provider.get() as UsageStatsManager)
            // The nullable cast lets a null value through, so !! throws NullPointerException
            // before the member is read; the same holds for the other ComponentProvider branches.
            3 -> (provider.get() as ComponentProvider?)!!.uploader.also { ProvisionChecks.checkNotNullReturn(it) }
            4 -> (provider.get() as RecordingManager).also { ProvisionChecks.checkNotNullReturn(it) }
            5 -> (provider.get() as FeatureFlag).also { ProvisionChecks.checkNotNullReturn(it) }
            6 -> (provider.get() as StateFactoryRouter).also { ProvisionChecks.checkNotNullReturn(it) }
            7 -> RetryingActivityUpdates(provider.get() as ActivityDataSource, TwoArgSpec())
            8 -> (provider.get() as HeartbeatTrigger2).also { ProvisionChecks.checkNotNullReturn(it) }
            9 -> (provider.get() as Context).contentResolver.also { ProvisionChecks.checkNotNullReturn(it) }
            10 -> (provider.get() as ComponentProvider?)!!.statsAggregator.also { ProvisionChecks.checkNotNullReturn(it) }
            11 -> GsonMapSanitizer(provider.get() as Gson)
            12 -> (provider.get() as RecordingIdProvider).also { ProvisionChecks.checkNotNullReturn(it) }
            13 -> LocationModeChecker(provider.get() as ContentResolver)
            14 -> RequiredPermissions(provider.get() as BuildMaster)
            15 -> (provider.get() as EngineConfiguration).drareRiaMode
            16 -> (provider.get() as Retrofit).create(UploadApi::class.java).also { ProvisionChecks.checkNotNullReturn(it) }
            17 -> SdkDispatcherProvider(provider.get() as HandlerProvider)
            18 -> (provider.get() as EngineConfiguration).drareRiaUploadConfiguration.also { ProvisionChecks.checkNotNullReturn(it) }
            19 -> {
                // getSystemService may return null, hence the nullable cast and explicit check
                // instead of a direct cast.
                val sensorManager = (provider.get() as Context).getSystemService("sensor") as SensorManager?
                if (sensorManager != null) {
                    sensorManager
                } else {
                    val illegalStateException = IllegalStateException("Attempted to pull system service sensor and received null")
                    // The failure is logged with the service name, then thrown to whoever called
                    // get().
                    Logger2.logDebug("CoreDatabaseProvider", "Could not get system service", hashMapOf("service" to "sensor"), illegalStateException)
                    throw illegalStateException
                }
            }
            20 -> GpsStatusMonitor(provider.get() as ReadingsSource)
            21 -> (provider.get() as ComponentProvider?)!!.tripRepository.also { ProvisionChecks.checkNotNullReturn(it) }
            22 -> InitAwaitSensorRecorder(provider.get() as Initializer)
            23 -> NotDrivingConfigProvider(provider.get() as SensorChecker)
            24 -> (provider.get() as InstallIdProvider).also { ProvisionChecks.checkNotNullReturn(it) }
            25 -> TripStateProvider(provider.get() as ForegroundStateSource)
            26 -> ChunkSerializer(provider.get() as UploadChunkEncoder)
            27 -> (provider.get() as DailyHeartbeatScheduler).also { ProvisionChecks.checkNotNullReturn(it) }
            28 -> NotDrivingEventFactory(provider.get() as SdkConfiguration2)
            else -> (provider.get() as ComponentProvider?)!!.sensorSource.also { ProvisionChecks.checkNotNullReturn(it) }
        }
    }
}
