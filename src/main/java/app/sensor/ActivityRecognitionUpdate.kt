/*
 * Adapts an activity-recognition result into a timed batch whose timestamp is the result's time
 * and whose items are its probable activities.
 */
package app.sensor

import com.google.android.gms.location.ActivityRecognitionResult

internal class ActivityRecognitionUpdate(
    src: ActivityRecognitionResult
) : TimedBatch {
    override val timestamp: Long
        get() = activityResult.time
    val activityResult = src
    override val items = src.probableActivities.map(::ActivityEntry).toCollection(ArrayList())
}
