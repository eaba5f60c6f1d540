/*
 * Registers and removes Google Play activity-transition updates, which are delivered to
 * InstantTriggerBroadcastReceiver through one shared broadcast PendingIntent. Both public calls
 * first check the activity-recognition permission and return early without it. They then await the
 * Play services task and log any thrown error instead of passing it on. Removal uses the same
 * PendingIntent object as registration, so it targets the updates that were registered.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import buildinfo.BuildVersion
import com.talvario.mobilesdk.zentetra.logger.tminternal.createLogger
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerBroadcastReceiver
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.tasks.await
import app.logging.adapter.TagLogger
import permissions.PermissionChecker

internal class InstantUatRequesterImpl constructor(
    private val context: Context,
    private val buildVersion: BuildVersion, private val activityRecognitionClient: ActivityRecognitionClient,
    private val permissionChecker: PermissionChecker
) : InstantUatRequester {
    private val logger: TagLogger = createLogger("FGS.InstantUatRequester")

    /**
     * Created on first use and then reused. Request code 0 with FLAG_UPDATE_CURRENT makes repeated
     * lookups resolve to the same system PendingIntent. FLAG_MUTABLE lets the system add the
     * transition result extras.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context, 0, Intent(context, InstantTriggerBroadcastReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override suspend fun cancelInstantUat() {
        // Without the permission, nothing is removed and nothing is logged.
        if (!permissionChecker.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION))
            return
        // Failures are logged rather than thrown, so the collect loop in InstantUatImpl.run keeps
        // running.
        try {
            logger.warn("Cancelling instant Uat")
            val task = activityRecognitionClient.removeActivityTransitionUpdates(pendingIntent)
            task.await()
            logger.info("Cancelled instant Uat")
        } catch (e: Throwable) {
            logger.error("Cancelling instant Uat failed", throwable = e)
        }
    }

    override suspend fun requestInstantUat() {
        if (!permissionChecker.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)) {
            logger.debug("No permission for instant Uat")
            return
        }
        try {
            logger.warn("Requesting instant Uat")
            requestTransitionUpdates()
            logger.info("Requested instant Uat")
        } catch (e: Throwable) {
            logger.error("Requesting instant Uat failed", throwable = e)
        }
    }

    /**
     * The permission is checked by requestInstantUat before this is reached, hence the lint
     * suppression.
     */
    @SuppressLint("MissingPermission")
    private suspend fun requestTransitionUpdates() {
        val activityTypes = intArrayOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.STILL,
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING,
        )

        // Combined with the five activities above, this gives 5 × 2 = 10 transitions in the
        // request.
        val types = intArrayOf(
            ActivityTransition.ACTIVITY_TRANSITION_ENTER,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT
        )

        // One transition per activity type for both entering and exiting it
        val transitions = buildList {
            for (activity in activityTypes) {
                for (type in types) {
                    val builder = ActivityTransition.Builder()
                    builder.setActivityType(activity)
                    builder.setActivityTransition(type)
                    add(builder.build())
                }
            }
        }

        val request = ActivityTransitionRequest(transitions, null, null, null)

        // await suspends until Play services completes the task and rethrows its failure, which
        // requestInstantUat catches and logs.
        val task = activityRecognitionClient.requestActivityTransitionUpdates(request, pendingIntent)
        task.await()
    }
}
