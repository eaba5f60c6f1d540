/*
 * Receives activity transition broadcasts, wraps each extracted result in an
 * ActivityTransitionList and hands it to the channel given at construction, with a fixed label for
 * checking the send result.
 */
package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransitionResult;

public final class ActivityTransitionReceiver extends BroadcastReceiver {
    public final kotlinx.coroutines.channels.SendChannel channel;

    public ActivityTransitionReceiver(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
        // An intent that carries no transition result yields null here and is dropped without
        // sending anything.
        if (result == null) {
            return;
        }
        ActivityTransitionList activityTransitionTuple = new ActivityTransitionList(result);
        SensorHelpers.checkTrySendResult("GoogleActivityWrapper.observeActivityTransitionUpdatesForTuple", SensorHelpers.trySend(this.channel, activityTransitionTuple));
    }
}
