/*
 * Immutable value of a stored event: its row id, its transportContext and the event. The
 * constructor rejects a null context or event, so equals and hashCode call them without null
 * checks. equals accepts any PersistedEventBase and compares all three fields through its
 * accessors.
 */
package app.transport.eventstore;

import n6.r_2;

public final class PersistedEvent extends PersistedEventBase {
    public PersistedEvent(long id, r_2 transportContext, n6.m_2 event) {
        this.id = id;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public final long id() {
        return id;
    }

    public final long id;

    @Override
    public final r_2 transportContext() {
        return transportContext;
    }

    public final r_2 transportContext;

    @Override
    public final n6.m_2 event() {
        return event;
    }

    public final n6.m_2 event;

    @Override
    public final String toString() {
        return
                "PersistedEvent{"
                        + "id="
                        + id
                        + ", "
                        + "transportContext="
                        + transportContext
                        + ", "
                        + "event="
                        + event
                        + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PersistedEventBase subclass with the same id, context and event counts as equal.
        if (o instanceof PersistedEventBase) {
            PersistedEventBase that = (PersistedEventBase) o;
            return (this.id == that.id())
                    && (this.transportContext.equals(that.transportContext()))
                    && (this.event.equals(that.event()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // Folds the long id into an int by XORing its halves; each later field is then mixed in
        // after another multiply by 1000003, so field order changes the hash.
        h$ ^= (int) ((this.id >>> 32) ^ this.id);
        h$ *= 1000003;
        h$ ^= this.transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= this.event.hashCode();
        return h$;
    }
}
