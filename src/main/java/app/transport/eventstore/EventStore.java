/*
 * Declares a closeable event store that checks for pending events, persists an event, loads active
 * contexts and batches, records sent and failed batches, stores and reads a next call time, and
 * cleans up, returning an int.
 */
package app.transport.eventstore;

import java.io.Closeable;

import n6.r_2;

public interface EventStore extends Closeable {
    boolean hasPendingEvents(n6.j_2 buildAnyTypeStub);

    PersistedEvent persist(n6.j_2 buildAnyTypeStub, n6.m_2 buildCurrentExecutionThreadStackStub);

    Iterable<r_2> loadActiveContexts();

    Iterable loadBatch(n6.j_2 buildAnyTypeStub);

    void recordSent(
            Iterable<PersistedEventBase> identifyTimestampIterableStub);

    void recordFailure(
            Iterable<PersistedEventBase> identifyTimestampIterableStub);

    void recordNextCallTime(long buildTimestampStub, n6.j_2 buildAnyTypeStub);

    long nextCallTime(r_2 buildTimestampStub);

    int cleanUp();
}
