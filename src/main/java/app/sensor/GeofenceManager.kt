/*
 * Plants two circular geofences, a primary and a backup, around a sensor sample's position through
 * GeofencingClient, or removes them. It mirrors the outcome in a persisted planted flag and in the
 * status state flow that observeEvents exposes. runPlanterWithRetry re-runs an attempt under the
 * configured retry predicate. runPlanter either removes the fences or first waits for location
 * permissions and then runs the planter in its own coroutine scope. plantGeofence and
 * removeGeofences2 write the flag before they set status, restoreStatus rebuilds status from the
 * flag, and onBroken and stop reset status to Planting.
 */
package app.sensor

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import inject.InjectHolder
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.drareria.internal.CacheUpdateAction
import com.dratetec.mobilesdk.drareria.internal.FunctionInvokeLambda
import com.dratetec.mobilesdk.drareria.internal.GeofencePlanterLambda
import com.dratetec.mobilesdk.drareria.internal.PendingIntentLambda
import com.dratetec.mobilesdk.drareria.internal.StartBlock
import com.dratetec.mobilesdk.drareria.internal.WalkingState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import drareria.DrareRiaEventSource

class GeofenceManager(
    val context: Context,
    val geofenceClient: GeofencingClient,
    val locationManagerWrapper: LocationManagerWrapper,
    val recordingManager: RecordingManager,
    val permissionWatcher: TagListHandler,
    val dispatcherProvider: DispatcherProvider,
    val sharedPreferences: SharedPreferences,
    val geofenceConfigurator: InjectHolder,
    val sdkConfiguration: DrareRiaEventSource,
    val retryConfiguration: TwoArgSpec,
    val buildMaster: BuildMaster
) : Lifecycle2, WakeupGeofencePlanter {

    /**
     * Built on first access; adding and removing use this one instance, so removeGeofences(pi)
     * targets the fences that addGeofences registered with it.
     */
    val pendingIntent: PendingIntent by lazy(PendingIntentLambda(this))

    /**
     * Starts null; restoreStatus, plantGeofence, removeGeofences2, onBroken and stop each
     * overwrite it.
     */
    val status = MutableStateFlow<WalkingState?>(null)
    val statusFlow = SwitchingFlow(status.asStateFlow(), 6)
    /**
     * A replay of 1 keeps the last emitted Unit for late subscribers.
     */
    val replantEvents = MutableSharedFlow<Unit>(1)

    @Suppress("UNCHECKED_CAST")
    override fun observeEvents(): Flow<WalkingState> = statusFlow as Flow<WalkingState>

    override suspend fun start() {
        // Suspends until StartBlock finishes on the tertiaryFlow context.
        withContext(dispatcherProvider.tertiaryFlow, StartBlock(this))
    }

    suspend fun removeGeofences2() {
        // The flag is cleared before removal is awaited, so if the task fails, await throws and
        // leaves the flag false with status unchanged.
        DrareRiaHelpers.saveWakeupGeofencePlanted(sharedPreferences, false)
        val pi = pendingIntent
        val task = geofenceClient.removeGeofences(pi)
        task.await()
        // Reached only after the removal task completes without error.
        status.value = WalkingState.NotPlanted
        logWithSimpleName(GeofenceManager::class.java, CompositeLogger, "Geofence removed", emptyMap<String, String>())
    }

    suspend fun awaitPermissions() {
        try {
            val permissions = listOf(
                "android.permission.ACCESS_BACKGROUND_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            // The "got permission" log runs only if handle returns without throwing.
            permissionWatcher.handle(permissions)
            val simpleName = this::class.java.simpleName
            CompositeLogger.logError(simpleName, "got permission", emptyMap<String, String>(), null)
        } catch (e: CancellationException) {
            val simpleName2 = this::class.java.simpleName
            CompositeLogger.logError(simpleName2, "Geofence planter wait for permission cancelled", emptyMap<String, String>(), null)
            throw e
        } catch (thr: Throwable) {
            val simpleName3 = this::class.java.simpleName
            CompositeLogger.logVerbose(simpleName3, "Failed waiting for permission", emptyMap<String, String>(), thr)
            throw thr
        }
    }

    companion object {
        // Removes the geofences when planting is off; otherwise waits for location permission and plants them.
        suspend fun runPlanter(manager: GeofenceManager, shouldPlant: Boolean) {
            // Both catch branches rethrow, so the caller of runPlanter sees every failure; only
            // the log level differs.
            try {
                if (!shouldPlant) {
                    manager.removeGeofences2()
                } else {
                    manager.awaitPermissions()
                    // coroutineScope returns only after every child started by
                    // GeofencePlanterLambda has finished.
                    coroutineScope(GeofencePlanterLambda(manager))
                }
            } catch (e: CancellationException) {
                CompositeLogger.logError(manager::class.java.simpleName, "Cancelled running the geofence planter", emptyMap<String, String>(), null)
                throw e
            } catch (thr: Throwable) {
                CompositeLogger.logVerbose(manager::class.java.simpleName, "Failed running the geofence planter", emptyMap<String, String>(), thr)
                throw thr
            }
        }

        // Retries under the configured policy; failures are only logged, cancellation is logged and rethrown.
        suspend fun runPlanterWithRetry(manager: GeofenceManager, shouldPlant: Boolean) {
            try {
                // retryWhen passes each failure's cause and attempt index to this predicate; once
                // it returns false, the error propagates to the catch below.
                val retryPolicy = manager.retryConfiguration.retryPredicate
                val retryAction = CacheUpdateAction(manager, shouldPlant)
                // A cold flow: each retry re-collects it, so its block runs again from the start.
                val attempts = flow<Unit>(FunctionInvokeLambda(retryAction::run, null))
                // Values are discarded; only normal completion or an exception matters here.
                attempts.retryWhen(retryPolicy).collect()
            } catch (e: CancellationException) {
                CompositeLogger.logError(manager::class.java.simpleName, "Geofence planter retries cancelled", emptyMap<String, String>(), null)
                throw e
            } catch (thr: Throwable) {
                // A failure that outlasts the retries is swallowed after a debug log, so this
                // method returns normally.
                CompositeLogger.logDebug(manager::class.java.simpleName, "Geofence planter gave up", emptyMap<String, String>(), thr)
            }
        }

        suspend fun plantGeofence(manager: GeofenceManager, sample: SensorSample, config: GeofenceConfiguration) {
            val arbitraryStartMillis: Long = -1
            // The same constant is used for each fence's transition types and for the request's
            // initial trigger.
            val initialTrigger = 2 // 0x2

            // secondaryReading is passed as latitude and tertiaryReading as longitude; the two
            // fences share this center and differ only in radius, responsiveness and request id.
            val primaryGeofence = Geofence.Builder()
                .setExpirationDuration(arbitraryStartMillis)
                .setTransitionTypes(initialTrigger)
                .setCircularRegion(sample.secondaryReading, sample.tertiaryReading, config.circularRadiusMeters)
                .setNotificationResponsiveness(config.notificationResponseTimeMs)
                .setRequestId(config.requestId)
                .build()

            val backupGeofence = Geofence.Builder()
                .setExpirationDuration(arbitraryStartMillis)
                .setTransitionTypes(initialTrigger)
                .setCircularRegion(sample.secondaryReading, sample.tertiaryReading, config.backupCircularRadiusMeters)
                .setNotificationResponsiveness(config.backupNotificationResponseTimeMs)
                .setRequestId(config.backupRequestId)
                .build()

            val geofencingRequest = GeofencingRequest.Builder()
                .setInitialTrigger(initialTrigger)
                .addGeofence(primaryGeofence)
                .addGeofence(backupGeofence)
                .build()

            val pi = manager.pendingIntent
            // await throws if registration fails, so the flag and status below change only after
            // success.
            val task = manager.geofenceClient.addGeofences(geofencingRequest, pi)
            task.await()

            DrareRiaHelpers.saveWakeupGeofencePlanted(manager.sharedPreferences, true)
            manager.status.value = WalkingState.Planted
            logWithSimpleName(GeofenceManager::class.java, CompositeLogger, "Geofence planted", emptyMap<String, String>())
        }

        // Restores the status from the persisted planted flag.
        fun restoreStatus(manager: GeofenceManager) {
            val preferences = manager.sharedPreferences
            val planted: Boolean
            // The preference is read while holding the lock on InjectHolder.ALT_INSTANCE.
            synchronized(InjectHolder.ALT_INSTANCE) {
                planted = preferences.getBoolean("wakeup_geofence_planted", false)
            }
            // A missing preference reads as false, which gives Planting rather than NotPlanted; a
            // stored true gives Planted.
            val status = if (planted) WalkingState.Planted else WalkingState.Planting
            manager.status.value = status
            val map = mapOf("status" to status.toString())
            logWithSimpleName(GeofenceManager::class.java, CompositeLogger, "restored", map)
        }
    }

    /**
     * Only the log text differs from stop; both set status to Planting, and collectors of
     * observeEvents see that.
     */
    override fun onBroken() {
        val simpleName = GeofenceManager::class.java.simpleName
        CompositeLogger.logError(simpleName, "Geofence broken", emptyMap<String, String>(), null)
        logWithSimpleName(GeofenceManager::class.java, CompositeLogger, "triggerReplant", emptyMap<String, String>())
        status.value = WalkingState.Planting
    }

    override fun stop() {
        val simpleName = GeofenceManager::class.java.simpleName
        CompositeLogger.logError(simpleName, "Boot completed", emptyMap<String, String>(), null)
        logWithSimpleName(GeofenceManager::class.java, CompositeLogger, "triggerReplant", emptyMap<String, String>())
        status.value = WalkingState.Planting
    }
}
