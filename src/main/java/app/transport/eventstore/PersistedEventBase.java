/*
 * Abstract value type for a stored event, with id, transportContext and event accessors.
 */
package app.transport.eventstore;

import com.google.auto.value.AutoValue;

import n6.r_2;

@AutoValue
public abstract class PersistedEventBase {
    public abstract long id();

    public abstract r_2 transportContext();

    public abstract n6.m_2 event();
}
