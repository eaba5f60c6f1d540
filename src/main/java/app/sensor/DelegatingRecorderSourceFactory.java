/*
 * Creates a DelegatingRecorderSource for each source and sink pair, pulling its
 * LocationPlaybackConverter from the held module's delegate provider at create time.
 */
package app.sensor;

public final class DelegatingRecorderSourceFactory implements LocationManagerSpyFactory {

    public final app.module.ContextModule provider;

    public DelegatingRecorderSourceFactory(app.module.ContextModule componentProvider) {
        this.provider = componentProvider;
    }

    @Override
    public final DelegatingRecorderSource create(ModeStreamSource source, PayloadSink sink) {
        // Fails with ClassCastException here if the module's delegate is not a dagger Provider.
        LocationPlaybackConverter converter =
                (LocationPlaybackConverter) ((dagger.internal.Provider) this.provider.delegate).get();
        return new DelegatingRecorderSource(source, sink, converter);
    }
}
