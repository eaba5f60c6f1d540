package com.talvario.sdk.cms.types;

import androidx.annotation.NonNull;

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType;

/**
 * One activity-recognition result: the most probable activity, its confidence (0-100) and when it
 * was detected (elapsed realtime), in the form of {@link UserActivityTransition}.
 */
public class UserActivity {

    public final long elapsedRealtime;
    public final DetectedActivityType activityType;
    public final int confidence;

    public UserActivity(DetectedActivityType activityType, int confidence, long elapsedRealtime) {
        this.activityType = activityType;
        this.confidence = confidence;
        this.elapsedRealtime = elapsedRealtime;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + activityType + " " + confidence + "]";
    }
}
