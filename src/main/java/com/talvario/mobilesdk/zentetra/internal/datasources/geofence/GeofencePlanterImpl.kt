/*
 * Turns an internal Geofence into a Play services geofencing request, registers it, and removes
 * registrations by type. Both plant and remove first check background and fine location
 * permissions and throw IllegalArgumentException if either is not granted. Only after that check
 * do they await the platform Task in the coroutine. Plant and remove use the same PendingIntent
 * for a type, kept in GeofenceBroadcastReceiver's companion map, so a removal targets exactly what
 * was planted. Transitions are then delivered to GeofenceBroadcastReceiver.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import buildinfo.BuildVersion
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.tasks.await
import permissions.PermissionChecker
import kotlin.time.Duration.Companion.seconds
import com.google.android.gms.location.Geofence as GmsGeofence

class GeofencePlanterImpl(
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val context: Context,
    private val geofencingClient: GeofencingClient
) : GeofencePlanter {
    private val logger = LoggerFactory.createLogger("DD.GeofencePlanter")

    @SuppressLint("MissingPermission")
    override suspend fun plant(geofence: Geofence) {
        logger.warn("Planting geofence", mapOf("geofence" to geofence.toString()))
        val osGeofenceBuilder = GmsGeofence.Builder()
        val geofenceId = geofence.id
        // The id is comma-joined key=value pairs; a User geofence planted at days 5, nanos 0,
        // millis 100 gets "t=User,bc=5,ern=0,sm=100".
        osGeofenceBuilder.setRequestId(listOf(
            "t" to geofenceId.type.name,
            "bc" to geofenceId.plantTime.days.toString(),
            "ern" to geofenceId.plantTime.nanos.toString(),
            "sm" to geofenceId.plantTime.millis.toString(),
        ).joinToString(",", transform = PlantRequestPairFormatter))
        // The geofence stays registered until remove is called for its type.
        osGeofenceBuilder.setExpirationDuration(GmsGeofence.NEVER_EXPIRE)
        // Each geofence watches one transition: Enter maps to flag 1 and Exit maps to flag 2.
        osGeofenceBuilder.setTransitionTypes(when (geofence.transition) {
            GeofenceTransition.Enter -> 1
            GeofenceTransition.Exit -> 2
        })
        osGeofenceBuilder.setCircularRegion(
            geofence.location.latLng.latitude,
            geofence.location.latLng.longitude,
            geofence.radius
        )
        // 30 seconds gives a responsiveness of 30000 ms.
        osGeofenceBuilder.setNotificationResponsiveness(GEOFENCE_TIMEOUT.inWholeMilliseconds.toInt())

        // A null initial trigger gives 0, so registering while already inside or outside the
        // region fires nothing.
        val initialTriggerFlags = when (geofence.initialTrigger) {
            null -> 0
            GeofenceTransition.Enter -> 1
            GeofenceTransition.Exit -> 2
        }
        val geofencingRequest = GeofencingRequest.Builder()
            .setInitialTrigger(initialTriggerFlags)
            .addGeofence(osGeofenceBuilder.build())
            .build()
        val permissionsToCheck = listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // Maps each permission to its grant state, so the error log below shows which one failed,
        // for example "true" for fine and "false" for background.
        val permissionStates = permissionsToCheck.associateWith { permissionChecker.isGranted(it) }
        // The check runs before any platform call, so a missing permission leaves no partial
        // registration.
        if (permissionStates.values.any { !it }) {
            val permissionString = permissionStates.mapValues { "$it" }
            logger.error("Missing required permissions", permissionString)
            throw IllegalArgumentException("Missing required permissions")
        }

        val pendingIntent = pendingIntentFor(geofence.id.type)
        val addedGeofence = geofencingClient.addGeofences(geofencingRequest, pendingIntent)
        // await suspends until the Task completes and rethrows its failure to the caller.
        addedGeofence.await()
    }

    @SuppressLint("MissingPermission")
    override suspend fun remove(type: GeofenceType) {
        logger.warn("Removing geofence", mapOf("type" to "$type"))
        val permissionsToCheck = listOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val permissionStates = permissionsToCheck.associateWith { permissionChecker.isGranted(it) }
        if (permissionStates.values.any { !it }) {
            val permissionString = permissionStates.mapValues { "$it" }
            logger.error("Missing required permissions", permissionString)
            throw IllegalArgumentException("Missing required permissions")
        }

        // Removing by PendingIntent drops every geofence registered with that intent, which means
        // every geofence of this type.
        val activeGeofence = geofencingClient.removeGeofences(pendingIntentFor(type))
        activeGeofence.await()
        logger.info("Removed geofence", mapOf("type" to "$type"))
    }

    /**
     * Returns the cached intent for the type; only on the first call for a type does it create and
     * store one.
     */
    private fun pendingIntentFor(type: GeofenceType): PendingIntent {
        val existingIntent = GeofenceBroadcastReceiver.pendingIntents[type]
        return if (existingIntent != null) {
            existingIntent
        } else {
            val pendingIntent = PendingIntent.getBroadcast(
                context, when (type) {
                    // Distinct request codes keep the User and Parked PendingIntents separate even
                    // though their Intents are identical.
                    GeofenceType.User -> 777
                    GeofenceType.Parked -> 888
                }, Intent(context, GeofenceBroadcastReceiver::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            GeofenceBroadcastReceiver.pendingIntents[type] = pendingIntent
            pendingIntent
        }
    }

    companion object {
        private val GEOFENCE_TIMEOUT = 30.seconds
    }
}
