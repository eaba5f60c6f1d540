/*
 * Tracks whether the device is driving by registering for activity recognition updates that arrive
 * as broadcasts to a receiver inside the app, and exposes the result as a boolean StateFlow.
 * refresh registers the receiver, builds a broadcast PendingIntent aimed at this package and
 * requests updates with it. reset unregisters the receiver and removes the updates using that
 * stored PendingIntent, then clears it. ActivityZenteTraReceiver writes drivingState, and getState
 * hands it out read-only. Both calls return early when permission is missing, and reset only acts
 * after a refresh has stored a PendingIntent.
 */
package com.talvario.dwdemo.prelabel

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.dwdemo.core.sdk.AppContext
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.tasks.TaskExecutors
import app.weekly.PermissionCheck
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ActivityZenteTraImpl(
    private val context: AppContext,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val permissionChecker: PermissionCheck,
    internal val cmtLogger: CmtLogger,
) : PreLabelStateSource {

    companion object {
        const val TAG = "ActivityZenteTraImpl"
        /**
         * The same action string is used in the receiver's filter and in the PendingIntent's
         * Intent, so that the delivered broadcasts match the filter.
         */
        val activityUpdateAction =
            "${PreLabelStateSource::class.java.canonicalName}.action.ACTIVITY_UPDATE"
        val activityUpdateFilter = IntentFilter(activityUpdateAction)
    }

    /**
     * Non-null from a refresh that passed the permission check until the next reset, which uses it
     * as the sign that updates are registered.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Starts false and is written only by the receiver when a recognition result arrives.
     */
    internal val drivingState = MutableStateFlow(false)
    private val receiver = ActivityZenteTraReceiver(this)

    @SuppressLint("MissingPermission")
    override suspend fun refresh() {
        cmtLogger.i(TAG, "Requesting updates")
        if (!permissionChecker.hasPermission()) {
            cmtLogger.i(TAG, "requestUpdates skipped, missing permission")
            return
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and setPackage below makes
        // the outgoing Intent explicit to this app.
        context.registerReceiver(
            receiver,
            activityUpdateFilter,
            Context.RECEIVER_NOT_EXPORTED,
        )

        pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(activityUpdateAction).apply {
                setPackage(context.packageName)
            },
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // The detection interval is in milliseconds, so 1_000L asks for updates about every
        // second.
        activityRecognitionClient.requestActivityUpdates(
            1_000L,
            pendingIntent!!,
        ).apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                cmtLogger.i(TAG, "Successfully registered")
            }
            addOnCompleteListener(TaskExecutors.MAIN_THREAD) { task ->
                task.exception?.let {
                    cmtLogger.i(TAG, "Failed to register updates: $it")
                }
            }
            addOnFailureListener {
                cmtLogger.i(TAG, "Failed to register updates: $it")
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun reset() {
        cmtLogger.i(TAG, "Canceling updates")
        if (!permissionChecker.hasPermission()) {
            cmtLogger.i(TAG, "cancelUpdates skipped, missing permission")
            return
        }

        // When no PendingIntent is stored, the receiver is left alone, because unregistering a
        // receiver that was never registered throws.
        pendingIntent?.let { pi ->
            context.unregisterReceiver(receiver)

            activityRecognitionClient.removeActivityUpdates(pi).apply {
                addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                    cmtLogger.i(TAG, "Removed updates")
                }
                addOnFailureListener {
                    cmtLogger.i(TAG, "Failed to remove updates: $it")
                }
            }
            // Clearing the field makes a second reset take the null branch and only log.
            pendingIntent = null
        } ?: cmtLogger.i(TAG, "Pending intent is null")
    }

    override fun getState(): StateFlow<Boolean> = drivingState

}
