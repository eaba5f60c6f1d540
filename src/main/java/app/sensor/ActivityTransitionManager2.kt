/*
 * Registers and removes activity transition updates with the Play services activity recognition
 * client. Updates are delivered through one lazily built PendingIntent. start checks the
 * ACTIVITY_RECOGNITION permission, then asks for enter and exit transitions of five activities.
 * stop removes updates for that same PendingIntent, so both calls depend on sharing that instance.
 * Errors are logged rather than thrown.
 */
package app.sensor

import android.app.PendingIntent
import android.content.Context
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.dratetec.mobilesdk.drareria.internal.StartForegroundPendingIntent

class ActivityTransitionManager2(
    val context: Context,
    private val buildMaster: BuildMaster,
    private val permissionChecker: PermissionChecker,
    private val activityRecognitionClient: ActivityRecognitionClient
) : InstantActivityTransition {

    /**
     * Created on first access by StartForegroundPendingIntent, which is given this manager; the
     * later access in stop returns the same object.
     */
    private val pendingIntent: PendingIntent by lazy(StartForegroundPendingIntent(this))

    override fun start() {
        // Without the permission nothing is registered, and only an info message is logged.
        if (permissionChecker.matches("android.permission.ACTIVITY_RECOGNITION")) {
            try {
                registerTransitions()
                // The request completes asynchronously, so this message is logged once the call
                // returns, before the request is known to have succeeded.
                Logger2.logWarning(
                    ActivityTransitionManager2::class.java.simpleName,
                    "Requested instant activity transition updates",
                    emptyMap(),
                    null
                )
            } catch (exception: Throwable) {
                // Catches only synchronous throws from building or submitting the request;
                // asynchronous failures reach the failure listener in registerTransitions.
                logClassError(
                    ActivityTransitionManager2::class.java,
                    Logger2,
                    "Exception requesting activity transition updates",
                    emptyMap(),
                    exception
                )
            }
        } else {
            Logger2.logInfo(
                ActivityTransitionManager2::class.java.simpleName,
                "Permission ACTIVITY_RECOGNITION missing",
                emptyMap(),
                null
            )
        }
    }

    fun registerTransitions() {
        // Five activities times two transition types gives ten ActivityTransition entries in the
        // request.
        val activities = intArrayOf(
            DetectedActivity.IN_VEHICLE,
            DetectedActivity.ON_BICYCLE,
            DetectedActivity.STILL,
            DetectedActivity.WALKING,
            DetectedActivity.RUNNING
        )
        val transitions = intArrayOf(
            ActivityTransition.ACTIVITY_TRANSITION_ENTER,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT
        )

        val transitionList = mutableListOf<ActivityTransition>()

        for (activity in activities) {
            for (transition in transitions) {
                // The builder checks that both types are set and that the transition type is valid.
                transitionList.add(
                    ActivityTransition.Builder().setActivityType(activity).setActivityTransition(transition).build()
                )
            }
        }

        // Only the transition list is supplied; the other three constructor arguments are null.
        val request = ActivityTransitionRequest(transitionList.toList(), null, null, null)

       val intent = pendingIntent
        // The returned Task reports failure later, on this listener, which logs the error instead
        // of rethrowing it.
        activityRecognitionClient.requestActivityTransitionUpdates(request, intent).addOnFailureListener { e ->
            logClassError(ActivityTransitionManager2::class.java, Logger2, "Failed to request instant activity transition updates", emptyMap(), e)
        }
    }

    override fun stop() {
        // stop does nothing when the permission check fails, even if updates were registered
        // earlier.
        if (permissionChecker.matches("android.permission.ACTIVITY_RECOGNITION")) {
            try {
                val client = activityRecognitionClient
                val pi = pendingIntent
                // If start never ran, this first access to pendingIntent creates it here.
                client.removeActivityTransitionUpdates(pi)
            } catch (exception: Throwable) {
                logClassError(
                    ActivityTransitionManager2::class.java,
                    Logger2,
                    "Failed to cancel activity transition updates",
                    emptyMap(),
                    exception
                )
            }
        }
    }
}
