/*
 * Holds fixed timing values computed once at class load: a 5,000 ms short timeout, a 15,000 ms
 * medium timeout, a 900,000 ms long interval, and an initial attempt count of 0.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

/** Timeout {@link TimeUnit} milliseconds */
public abstract class TimeoutConstants {
    public static final int INITIAL_ATTEMPT;
    public static final long LONG_INTERVAL_MS;
    public static final long SHORT_TIMEOUT_MS;
    public static final long MEDIUM_TIMEOUT_MS;

    static {
        INITIAL_ATTEMPT = 0;
        SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
        LONG_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15);
        MEDIUM_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    }
}
