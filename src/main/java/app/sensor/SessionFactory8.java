package app.sensor;

public final class SessionFactory8 implements RecorderSourceFactory {

    public final app.zentetra.di.ComponentProvider provider;

    public SessionFactory8(app.zentetra.di.ComponentProvider componentProvider) {
        this.provider = componentProvider;
    }

    @Override
    public final DelegatingRecorderSource create(ModeStreamSource source, PayloadSink sink) {
        LocationPlaybackConverter converter =
                (LocationPlaybackConverter) ((components.ComponentFactory) this.provider.delegate).get();
        return new DelegatingRecorderSource(source, sink, converter);
    }
}
