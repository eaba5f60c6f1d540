/*
 * Manages geofences tied to one lazily built pending intent, and acts only when fine location
 * permission is granted. start removes any geofences registered with that intent. stop reads the
 * last known location and hands it, on the main thread, to an InstantGeofenceAdder built on this
 * manager. Errors from either call are logged, not thrown.
 */
package app.sensor

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.tasks.TaskExecutors
import com.dratetec.mobilesdk.drareria.internal.InstantGeofenceAdder
import com.dratetec.mobilesdk.drareria.internal.StartForegroundPendingIntentProvider
import java.util.concurrent.TimeUnit

internal class GeofenceManager2(
    val context: Context,
    private val permissionChecker: StringMatcher,
    fusedLocationClientProvider: FusedLocationClientSource,
    internal val geofenceClient: GeofencingClient
) : InstantGeofence {
    /**
     * Built once on first access and then reused, so every call in this class refers to the same
     * intent instance.
     */
    internal val pendingIntent by lazy(StartForegroundPendingIntentProvider(this))
    /**
     * May yield null, in which case stop skips the location request entirely.
     */
    private val lastLocationClient by lazy { fusedLocationClientProvider.getLocationClient() }

    @SuppressLint("MissingPermission")
    override fun start() {
        if (permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION")) {
            try {
                geofenceClient.removeGeofences(pendingIntent)
            } catch (e: Throwable) {
                logClassError(GeofenceManager2::class.java, CompositeLogger, "Failed to cancel geofence", emptyMap(), e)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun stop() {
        if (permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION")) {
            try {
                // This only registers listeners; the location arrives later, so the adder runs
                // after stop has returned.
                lastLocationClient?.lastLocation?.let { task ->
                    val adder = InstantGeofenceAdder(this)
                    // Success is handled on the main thread (the adder gets the location); a
                    // failure is logged.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { location -> adder(location) }
                    task.addOnFailureListener { e ->
                        CompositeLogger.logError(GeofenceManager2::class.java.simpleName, "Failed to get last location", emptyMap(), e)
                    }
                }
                // Logged right after the listeners are attached, and also when no location client
                // exists, so it does not mean a geofence was added.
                CompositeLogger.logWarning(GeofenceManager2::class.java.simpleName, "Requested instant geofence", emptyMap(), null)
            } catch (t: Throwable) {
                logClassError(GeofenceManager2::class.java, CompositeLogger, "Exception requesting geofence", emptyMap(), t)
            }
        } else {
            CompositeLogger.logInfo(GeofenceManager2::class.java.simpleName, "Permission ACCESS_FINE_LOCATION missing", emptyMap(), null)
        }
    }

    companion object {
        /**
         * Five minutes, that is 300,000 ms.
         */
        @JvmField
        val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
