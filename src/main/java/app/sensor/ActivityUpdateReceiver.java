/*
 * Broadcast receiver that turns activity recognition intents into ActivityRecognitionUpdate values
 * and pushes them into the coroutine channel given at construction.
 */
package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

public final class ActivityUpdateReceiver extends BroadcastReceiver {
    public final kotlinx.coroutines.channels.SendChannel channel;

    public ActivityUpdateReceiver(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, or one from which no ActivityRecognitionResult can be extracted, is
        // dropped without any send. Only a found result is sent, and the send outcome goes to
        // checkTrySendResult with a fixed label.
        if (intent != null) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            if (result != null) {
                SensorHelpers.checkTrySendResult(
                    "GoogleActivityWrapper.getActivityUpdatesCallbackFlow",
                    SensorHelpers.trySend(this.channel, new ActivityRecognitionUpdate(result))
                );
            }
        }
    }
}
