/*
 * Callback that reports cancellations and index/state changes to one stored SendChannel. On
 * cancellation it logs a debug line under the GoogleActivityWrapper tag and passes a
 * CancellationException carrying the same text to the channel's q method. The kind field chooses
 * only which text is used.
 */
package app.sensor;

import drareria.SensorLogger;

import com.urbanairship.android.layout.view.PagerView;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.SendChannel;

public final class ActivityUpdateCallback implements e7.b, PagerView.b {
    public final int kind;
    public final SendChannel channel;

    public ActivityUpdateCallback(SendChannel unsubscriber, int kind) {
        this.kind = kind;
        this.channel = unsubscriber;

    }

    @Override
    public void b() {
        // Kind 0 reports that activity updates were cancelled, and any other value reports that
        // activity transition updates were cancelled. The exception message always matches the
        // logged message.
        switch (this.kind) {

            case 0:
                SensorLogger.LoggerDefaults.logDebug(CompositeLogger.INSTANCE, "GoogleActivityWrapper", "Requesting activity updates cancelled",
                        null, 12);
                    CancellationException cancellation = new CancellationException("Requesting activity updates cancelled");
                    this.channel.q(cancellation);
                return;

            default:
                SensorLogger.LoggerDefaults.logDebug(CompositeLogger.INSTANCE, "GoogleActivityWrapper", "Requesting activity transition updates cancelled",
                        null, 12);
                CancellationException transitionCancellation = new CancellationException("Requesting activity transition updates cancelled");
                this.channel.q(transitionCancellation);

        }
    }


    /**
     * This method ignores kind, so every instance forwards index and state in a new object to the
     * channel's b method.
     */
    @Override
    public void c(int index, boolean state) {
        com.urbanairship.android.layout.util.j_2 event = new  com.urbanairship.android.layout.util.j_2 (index, state);
        this.channel.b(event);
    }
}
