/*
 * Registers for activity-recognition transition updates and keeps them registered until the
 * calling coroutine is cancelled. The updates cover entering and leaving the vehicle and bicycle
 * activities, and they are delivered through a PendingIntent. execute runs WakeupFlowLambda on the
 * dispatcher's quinaryFlow context. wakeupWithRetry wraps runWithRetry in a flow that the
 * configured predicate can retry. runWithRetry waits for the ACTIVITY_RECOGNITION permission,
 * requests updates, suspends, and removes the updates in a finally block. Request and removal
 * share one lazily built pending intent, and each step logs cancellation and other failures
 * separately before rethrowing.
 */
package app.sensor

import android.app.PendingIntent
import android.content.Context
import kotlinx.coroutines.tasks.await
import drareria.DrareRiaEventSource
import com.google.android.gms.location.ActivityRecognitionClient
import com.dratetec.mobilesdk.drareria.internal.WakeupFlowLambda
import com.dratetec.mobilesdk.drareria.internal.WakeupPendingIntentFactory
import com.talvario.mobilesdk.util.internal.RetryConfiguration
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

class ActivityTransitionManager internal constructor(
    val context: Context,
    private val permissionWatcher: PermissionOnlyPermissionWatcher,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val dispatcherProvider: DispatcherProvider,
    val sdkConfiguration: DrareRiaEventSource,
    val recordingManager: RecordingManager,
    private val retryConfiguration: RetryConfiguration,
    private val buildMaster: BuildMaster
) : SuspendableAction {

    /**
     * Built on first access and then reused, so request and removal pass the same PendingIntent
     * instance and removal targets the registration that request created.
     */
    private val pendingTransitionIntent: PendingIntent by lazy {
        WakeupPendingIntentFactory(this)()
    }

    /**
     * Builds the four-transition request, registers it with the pending intent, then suspends
     * until the Task completes. Cancellation is logged at debug level and other failures at error
     * level. Both are rethrown, so runWithRetry's finally block and the retry predicate in
     * wakeupWithRetry see them.
     */
    private suspend fun requestTransitionUpdates() {
        val TAG = this@ActivityTransitionManager.javaClass.simpleName
        try {
            val task = activityRecognitionClient.requestActivityTransitionUpdates(
                buildTransitionRequest(),
                pendingTransitionIntent
            )
            // await suspends without blocking the thread and throws here if the Task fails.
            task.await()
            SdkLogger.debug(TAG, "requested activity updates", emptyMap(), null)
        } catch (e: CancellationException) {
            SdkLogger.debug(TAG, "Wakeup activity manager request updates cancelled", emptyMap(), null)
            throw e
        } catch (e: Throwable) {
            SdkLogger.error(TAG, "Requesting activity transition updates failed", emptyMap(), e)
            throw e
        }
    }

    /**
     * Removes transition updates from the Google Activity Recognition API.
     */
    private suspend fun removeTransitionUpdates() {
        val TAG = this.javaClass.simpleName
        try {
            // Passes only the pending intent, so whatever was registered through that intent is
            // removed, whichever transitions it covered.
            val task: Task<Void> = activityRecognitionClient.removeActivityTransitionUpdates(pendingTransitionIntent)
            task.await()
            SdkLogger.debug(TAG, "removed activity updates", emptyMap(), null)
        } catch (e: CancellationException) {
            SdkLogger.debug(TAG, "Wakeup activity manager remove updates cancelled", emptyMap(), null)
            throw e
        } catch (e: Throwable) {
            SdkLogger.error(TAG, "Removing activity transition updates failed", emptyMap(), e)
            throw e
        }
    }

    /**
     * Runs the whole wakeup flow on the quinaryFlow dispatcher and returns only when that block
     * completes or throws.
     */
    override suspend fun execute() {
        withContext(dispatcherProvider.quinaryFlow) {
            WakeupFlowLambda(this@ActivityTransitionManager).invoke()
        }
    }

    private suspend fun waitForPermission() {
        val TAG = this.javaClass.simpleName
        try {
            // Suspends inside the watcher until it returns or throws for the single
            // ACTIVITY_RECOGNITION permission.
            permissionWatcher.handle(listOf("android.permission.ACTIVITY_RECOGNITION"))
            SdkLogger.debug(TAG, "got permission", emptyMap(), null)
        } catch (e: CancellationException) {
            SdkLogger.debug(TAG, "Wakeup activity manager wait for permission cancelled", emptyMap(), null)
            throw e
        } catch (e: Throwable) {
            SdkLogger.error(TAG, "Failed waiting for permission", emptyMap(), e)
            throw e
        }
    }

    companion object {
        /**
         * Pairs each of the two activities with both ENTER and EXIT through flatMap, giving four
         * transitions in this order: IN_VEHICLE enter, IN_VEHICLE exit, ON_BICYCLE enter,
         * ON_BICYCLE exit.
         */
        fun buildTransitionRequest(): ActivityTransitionRequest {
            val interestedActivities = listOf(
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.ON_BICYCLE
            )

            val interestedTransitions = listOf(
                ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                ActivityTransition.ACTIVITY_TRANSITION_EXIT
            )

            val transitions = interestedActivities.flatMap { activity ->
                interestedTransitions.map { transitionType ->
                    ActivityTransition.Builder()
                        .setActivityType(activity)
                        .setActivityTransition(transitionType)
                        .build()
                }
            }

            return ActivityTransitionRequest(transitions)
        }

        /**
         * The permission wait sits before the try, so a failure there skips removal. With
         * requestUpdates true, updates stay registered until cancellation. With false, the body
         * only logs and the finally block still runs, so the call just removes updates for this
         * intent.
         */
        suspend fun runWithRetry(manager: ActivityTransitionManager, requestUpdates: Boolean) {
            manager.waitForPermission()
            val TAG = manager.javaClass.simpleName
            try {
                SdkLogger.debug(TAG, "running", emptyMap(), null)
                if (requestUpdates) {
                    manager.requestTransitionUpdates()
                    // Keep the updates registered until this coroutine is cancelled
                    awaitCancellation()
                }
            } finally {
                // Reached on normal return, on cancellation and on any failure raised after the
                // permission wait returned.
                manager.removeTransitionUpdates()
                SdkLogger.debug(TAG, "running done", emptyMap(), null)
            }
        }

        suspend fun wakeupWithRetry(manager: ActivityTransitionManager, requestUpdates: Boolean) {
            val TAG = manager.javaClass.simpleName
            try {
                // The flow emits once per attempt. retryWhen collects it again, rerunning
                // runWithRetry from the permission wait, whenever the configured predicate returns
                // true for the thrown cause and attempt number. When the predicate returns false,
                // the exception reaches the Throwable catch below.
                flow { emit(runWithRetry(manager, requestUpdates)) }
                    .retryWhen(manager.retryConfiguration.retryPredicate)
                    .collect()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still ends.
                SdkLogger.debug(TAG, "Wakeup activity manager retry cancelled", emptyMap(), null)
                throw e
            } catch (e: Throwable) {
                // Other failures are logged and swallowed, so the caller returns normally after
                // retries give up.
                SdkLogger.warn(TAG, "Wakeup activity manager gave up", emptyMap(), e)
            }
        }
    }
}
