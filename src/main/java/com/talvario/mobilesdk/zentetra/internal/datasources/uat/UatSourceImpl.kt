/*
 * Registers with Play services for activity-transition updates and keeps them registered only
 * while the caller's coroutine stays suspended. The transition names come from one configuration
 * string, which is parsed once per call into an enter and an exit transition for each known type.
 * The broadcast PendingIntent is built once and used for both the request and the removal.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uat

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.diagnostics.ConfigurationSnapshot
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import permissions.PermissionChecker
import platform.BuildVersion

/**
 * The detector's [UatSource] (written from its callers: the detecting graph builds it from these
 * inputs, `DetectingStageImpl` awaits it): while awaited, the activity transitions named by
 * [UatSource.Config] (key `udd.uat.transitions`, default [UatSource.Config.DEFAULT]) are
 * registered with Play services, sent to [ACTION]; they are removed when the wait is cancelled.
 */
internal class UatSourceImpl(
    private val context: Context,
    private val client: ActivityRecognitionClient,
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    configurationSnapshot: ConfigurationSnapshot,
) : UatSource {

    private val logger = LoggerFactory.createLogger("DD.UatSource")

    /**
     * If the key is missing or holds anything other than a String, the default transition string
     * is used.
     */
    private val config = UatSource.Config(
        configurationSnapshot.values["udd.uat.transitions"] as? String ?: UatSource.Config.DEFAULT.transitions
    )

    /**
     * Built on first use, so a call that returns early on missing permission never creates it. The
     * explicit package keeps the broadcast inside this app. UPDATE_CURRENT with request code 0
     * gives the same PendingIntent each time, so the later removal matches the request. It is
     * mutable so that Play services can add the transition result to the intent.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getBroadcast(
            context, 0, Intent(ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    @SuppressLint("MissingPermission")
    override suspend fun awaitTransitions() {
        // Where activity recognition is a runtime permission and it is not granted, the call
        // returns at once instead of suspending, and nothing is registered.
        if (buildVersion.supportsActivityRecognitionPermission() && !permissionChecker.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)) {
            logger.info("No permission for Uat")
            return
        }
        // Names are split on commas, trimmed and looked up case-sensitively, and unknown names are
        // dropped. For example, "vehicle, still,foo" gives four transitions: enter and exit for
        // IN_VEHICLE and for STILL.
        val transitions = config.transitions.split(",").mapNotNull { TYPES[it.trim()] }.flatMap { type ->
            listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT).map {
                ActivityTransition.Builder().setActivityType(type).setActivityTransition(it).build()
            }
        }
        // If this task fails, the exception leaves the method before the try block, so no removal
        // is attempted.
        client.requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), pendingIntent).await()
        logger.info("Requested Uat", mapOf("transitions" to config.transitions))
        try {
            awaitCancellation()
        } finally {
            // Runs outside cancellation so the removal can still be awaited in a cancelled
            // coroutine. runCatching swallows a failed removal, so the original cancellation is
            // what propagates.
            withContext(NonCancellable) {
                runCatching { client.removeActivityTransitionUpdates(pendingIntent).await() }
            }
        }
    }

    companion object {
        const val ACTION = "com.talvario.mobilesdk.zentetra.UAT"

        private val TYPES = mapOf(
            "vehicle" to DetectedActivity.IN_VEHICLE,
            "bicycle" to DetectedActivity.ON_BICYCLE,
            "walking" to DetectedActivity.WALKING,
            "running" to DetectedActivity.RUNNING,
            "still" to DetectedActivity.STILL,
        )
    }
}
