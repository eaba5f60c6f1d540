/*
 * Turns a Play services ActivityTransitionResult into an entry list by wrapping each transition
 * event.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionResult

internal class ActivityTransitionList(src: ActivityTransitionResult) : EntryListSource {
    /**
     * Wrapped once at construction, so getEntries returns the same list on every call without
     * wrapping again.
     */
    private val transitions = src.transitionEvents
        .map { event ->
            ActivityTransitionEventWrapper(event)
        }

    override fun getEntries(): List<ActivityTransitionEventWrapper> = this.transitions
}
