/*
 * Engine listener that forwards only phone impact events, sending the file name into a channel
 * without suspending. Engine events and tag impact events are ignored, and they return 0.
 */
package app.sensor;

import com.talvario.FilterEngine.EngineEventListener;

public final class ImpactEventListener implements EngineEventListener {
    public final kotlinx.coroutines.channels.SendChannel channel;

    public ImpactEventListener(kotlinx.coroutines.channels.SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public int onEngineEvent(int type, int param) {
        return 0;
    }

    @Override
    public int onPhoneImpactEvent(String filename) {
        // trySend does not block the engine's callback. checkTrySendResult receives the outcome
        // under the tag onPhoneImpactEvent.
        SensorHelpers.checkTrySendResult("onPhoneImpactEvent", SensorHelpers.trySend(this.channel, filename));
        return 0;
    }

    @Override
    public int onTagImpactEvent(String filename) {
        return 0;
    }
}
