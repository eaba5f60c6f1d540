/*
 * Supplies the shared QuotaPolicyV1.DEFAULT config on every get, throwing NullPointerException if
 * it is null; InstanceHolder keeps one provider, created when that holder class is first loaded.
 */
package app.transport.eventstore;

public final class EventStoreConfigProvider implements p6.b {
    @Override
    public final Object get() {
        EventStoreConfig registrationProvider = QuotaPolicyV1.DEFAULT;
        if (registrationProvider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return registrationProvider;
    }

    public static final class InstanceHolder {
        public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
    }
}
