/*
 * Turns each activity recognition broadcast into the driving flag of the ActivityZenteTraImpl that
 * created it. The body runs inside detector.run, so cmtLogger and drivingState refer to that
 * detector's members.
 */
package com.talvario.dwdemo.prelabel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity

internal class ActivityZenteTraReceiver(
    private val detector: ActivityZenteTraImpl,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        detector.run {
            if (ActivityRecognitionResult.hasResult(intent)) {
                val result = ActivityRecognitionResult.extractResult(intent)
                    ?: run {
                        cmtLogger.i(ActivityZenteTraImpl.TAG, "extractResult null")
                        // Returns from onReceive itself, so drivingState keeps its previous value.
                        return
                    }

                // Driving only when being in a vehicle is the most probable activity with high confidence
                val mostProbableActivity = result.probableActivities.firstOrNull()
                // Example: IN_VEHICLE at 90 gives true, while IN_VEHICLE at 84, ON_FOOT at 95 or
                // an empty list gives false.
                val isDriving = mostProbableActivity != null &&
                    mostProbableActivity.type == DetectedActivity.IN_VEHICLE &&
                    mostProbableActivity.confidence >= 85

                cmtLogger.i(ActivityZenteTraImpl.TAG, "onReceive isDriving = $isDriving")
                // This runs only when a result was present, and StateFlow ignores a value equal to
                // the current one.
                drivingState.value = isDriving
            } else {
                cmtLogger.i(ActivityZenteTraImpl.TAG, "hasResult false")
            }
        }
    }
}
