package app.sensor;

import com.talvario.mobilesdk.util.internal.RetryConfiguration;

public final class TwoArgSpec extends RetryConfiguration {
    public TwoArgSpec() {
        // The retry configuration's defaults: 5 s initial delay, factor 2.0, no limits.
        super();
    }
}
