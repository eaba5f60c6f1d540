/*
 * Forwards each received broadcast intent into a coroutine send channel without suspending, then
 * checks the send result under a label naming the intent's action.
 */
package app.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FlowBroadcastReceiver extends BroadcastReceiver {

    public final kotlinx.coroutines.channels.SendChannel flow;

    public FlowBroadcastReceiver(kotlinx.coroutines.channels.SendChannel flow) {
        this.flow = flow;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored, so nothing is sent or checked for it.
        if (intent != null) {
            Object obj_1 = SensorHelpers.trySend(this.flow, intent);
            SensorHelpers.checkSendResult("DefaultBroadcastFlow(" + intent.getAction() + ")", obj_1);
        }
    }
}
