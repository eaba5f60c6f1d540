/*
 * Exposes an ActivityTransitionEvent through SensorSampleInfo, carrying its activity type in
 * sampleCount and its transition type in size.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionEvent

class ActivityTransitionEventWrapper(
    val transitionEvent: ActivityTransitionEvent
) : SensorSampleInfo {

    override val timestamp: Long = transitionEvent.elapsedRealTimeNanos

    override val sampleCount: Int
        get() = transitionEvent.activityType

    override val size: Int
        get() = transitionEvent.transitionType
}
