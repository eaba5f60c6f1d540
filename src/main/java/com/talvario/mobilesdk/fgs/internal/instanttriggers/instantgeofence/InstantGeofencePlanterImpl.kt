/*
 * Adds or removes a single exit geofence with Google Play services, but only when both background
 * and fine location permissions are granted. Each call waits for the client's task and logs any
 * failure instead of throwing it. Geofence events go as broadcasts to
 * InstantTriggerBroadcastReceiver through one shared pending intent.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import buildinfo.BuildVersion
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerBroadcastReceiver
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.tasks.await
import permission.PermissionChecker
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class InstantGeofencePlanterImpl(
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val context: Context,
    private val geofencingClient: GeofencingClient,
) : InstantGeofencePlanter {

    private val logger = LoggerFactory.createLogger(TAG)

    /**
     * Built once on first use. Request code 0 with FLAG_UPDATE_CURRENT reuses the same intent
     * across add calls, and the intent is mutable so the geofencing service can attach event data
     * to it.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, InstantTriggerBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    override suspend fun remove() {
        // Without permission this returns without logging.
        if (!hasPermission()) return

        runCatching {
            logger.warn("Removing instant geofence")
            // Removal is by request ID, so the pending intent is not needed here.
            geofencingClient.removeGeofences(listOf(INSTANT_GEOFENCE_ID)).await()
            logger.info("Removed instant geofence")
        }.onFailure {
            logger.error("Removing instant geofence failed", throwable = it)
        }
    }

    override suspend fun plant() {
        if (!hasPermission()) {
            logger.debug("No permission for instant geofence")
            return
        }

        runCatching {
            logger.warn("Planting instant geofence")
            addGeofence()
            logger.info("Planted  instant geofence")
        }.onFailure {
            logger.error("Planting instant geofence failed", throwable = it)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun addGeofence() {
        val geofence = Geofence.Builder()
            .setRequestId(INSTANT_GEOFENCE_ID)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setCircularRegion(-48.876667, -123.393333, 500f)
            .setNotificationResponsiveness(geofenceTimeout.inWholeMilliseconds.toInt())
            .build()

        val geofencingRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofences(listOf(geofence))
            .build()

        geofencingClient.addGeofences(geofencingRequest, pendingIntent).await()
    }

    private fun hasPermission(): Boolean {
        val requiredPermissions = listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

        // all() stops at the first missing permission, so fine location is checked only when
        // background location is granted.
        return requiredPermissions.all { permissionChecker.invoke(it) }
    }

    private companion object {
        private const val TAG = "FGS.InstantGeofencePlanter"
        private const val INSTANT_GEOFENCE_ID = "INSTANT_GEOFENCE"
        private val geofenceTimeout = 5.toDuration(DurationUnit.SECONDS)
    }
}
