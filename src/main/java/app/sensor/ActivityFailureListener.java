/*
 * Failure callback that logs an error under the GoogleActivityWrapper tag and then hands the
 * exception to the stored SendChannel through its q method. The kind field chooses only the log
 * message.
 */
package app.sensor;

import drareria.SensorLogger;

import com.urbanairship.android.layout.view.ScoreView;

import kotlinx.coroutines.channels.SendChannel;

public final class ActivityFailureListener implements e7.d_2, ScoreView.b {
    public final int kind;

    public final SendChannel channel;


    public ActivityFailureListener(SendChannel unsubscriber,int kind) {
        this.kind = kind;
        channel=unsubscriber;

    }

    @Override
    public void onFailure(Exception exception) {

        // Kind 0 reports a failure of activity updates, and any other value reports a failure of
        // activity transition updates. Both paths pass the same exception object on to the channel
        // after logging it.
        switch (this.kind) {
            case 0:
                    SensorLogger.LoggerDefaults.logError(CompositeLogger.INSTANCE, "GoogleActivityWrapper", 
                            "Requesting activity updates failed", null, exception, 4);
                    this.channel.q(exception);
                    return;

            default:
                SensorLogger.LoggerDefaults.logError(CompositeLogger.INSTANCE, "GoogleActivityWrapper",
                        "Requesting activity transition updates failed", null, exception, 4);
                this.channel.q(exception);

        }


    }


}
