/*
 * Declares metrics access: read the metrics, reset the counters, and log a dropped-event count
 * with a LogEventDropped reason and an action string.
 */
package app.transport.eventstore;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventStoreListener {
    q6.a_2 getMetrics();

    void resetCounters();

    void logEventDropped(
            long recentlyDroppedEventsCount,
            LogEventDropped.Reason logEventDroppedReason,
            String action);
}
