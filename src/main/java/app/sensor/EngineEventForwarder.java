package app.sensor;

import com.talvario.FilterEngine.EngineEventListener;

import drareria.DrareRiaStatusCodes;

/**
 * Forwards engine callbacks to the DrareRiaStatusCodes delegate. Phone impacts are logged as
 * messages and tag impacts as warnings.
 */
public final class EngineEventForwarder implements EngineEventListener {

    public final DrareRiaStatusCodes delegate;

    public EngineEventForwarder(DrareRiaStatusCodes delegate) {
        this.delegate = delegate;
    }

    @Override
    public int onEngineEvent(int status, int flag) {
        this.delegate.setStatus(status, flag);
        // Always returns 0, whatever the delegate does with the status.
        return 0;
    }

    @Override
    public int onPhoneImpactEvent(String data) {
        this.delegate.logMessage(data);
        return 0;
    }

    @Override
    public int onTagImpactEvent(String data) {
        this.delegate.logWarningMessage(data);
        return 0;
    }

}
